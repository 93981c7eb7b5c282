// Stand-in for the AdMob SDK's banner view, inflated from main.xml. No ad server is reachable,
// so it stays an empty view.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View in this stub; AdMob's AdView is a RelativeLayout.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
