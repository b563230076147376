// Stand-in for the AdMob SDK, whose ad services are not rebuilt here: a load is answered on the main thread,
// and show() of a loaded ad shows a plain full-screen placeholder, once a load, that a tap closes.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Activity activity;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        // This stub always loads on the next main-looper message; the SDK loads over the network
        // and can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onReceiveAd(this);
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Interstitial ad\n\nTap to close");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(106, 27, 154));
        placeholder.setOnClickListener(view -> screen.dismiss());
        screen.setOnDismissListener(dialog -> listener.onDismissScreen(this));
        screen.setContentView(placeholder);
        screen.show();
        listener.onPresentScreen(this);
    }
}
