// Stand-in for the second ad SDK's banner view, inflated from main.xml. No ad server is
// reachable, so every load fails: the listener hears of it through onErrorListener.
package com.ejxtirbzut.clhzobtloy88516;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(final AdCallbackListener.MraidCallbackListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onErrorListener("No ad server is reachable");
            }
        });
    }
}
