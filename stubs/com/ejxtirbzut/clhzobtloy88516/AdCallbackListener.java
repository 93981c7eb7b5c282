// Stand-in for the second ad SDK's callback types: the six banner callbacks the game writes.
package com.ejxtirbzut.clhzobtloy88516;

public interface AdCallbackListener {
    interface MraidCallbackListener {
        void onAdLoadedListener();

        void onAdLoadingListener();

        void onErrorListener(String error);

        void onAdExpandedListner();

        void onCloseListener();

        void onAdClickListener();
    }
}
