// Stand-in for the AdMob SDK's Ad type (no ad server is reachable here): only what the game calls.
package com.google.ads;

/**
 * Empty in this stub; AdMob's Ad declares isReady, loadAd, setAdListener and stopLoading.
 */
public interface Ad {
}
