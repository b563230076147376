// Stand-in for the AdBuddiz SDK, whose ad services are not rebuilt here: once ads are cached for a publisher key,
// showAd shows a plain full-screen placeholder that a tap closes.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdBuddiz {

    private static String publisherKey;
    private static boolean cached;

    public static void setPublisherKey(String key) {
        publisherKey = key;
    }

    public static void cacheAds(Activity activity) {
        // This stub only checks that a key was set; the SDK downloads ads.
        cached = publisherKey != null;
    }

    public static void showAd(Activity activity) {
        if (!cached) {
            return;
        }
        Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("AdBuddiz ad\n\nTap to close");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(230, 81, 0));
        placeholder.setOnClickListener(view -> screen.dismiss());
        screen.setContentView(placeholder);
        screen.show();
    }
}
