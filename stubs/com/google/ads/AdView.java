// Stand-in for the AdMob SDK, whose ad services are not rebuilt here: a plain banner-sized placeholder.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        setHeight((int) (50 * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 204, 0));
        setTextColor(Color.BLACK);
    }

    /**
     * Fixed text here, whereas the SDK fetches an ad over the network.
     */
    public void loadAd(AdRequest request) {
        setText("Banner ad");
    }
}
