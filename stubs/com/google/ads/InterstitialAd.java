// Stand-in for the AdMob SDK's full-screen ad. No ad server is reachable, so no ad is ever
// received and the listener is never called.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    /**
     * Both arguments are ignored here.
     */
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
