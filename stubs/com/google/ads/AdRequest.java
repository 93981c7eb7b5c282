// Stand-in for the AdMob SDK's ad request: nothing is ever sent, as no ad server is reachable.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        /**
         * Only two codes in this stub; AdMob's also has INVALID_REQUEST and INTERNAL_ERROR.
         */
        NO_FILL, NETWORK_ERROR
    }
}
