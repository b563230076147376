/*
 * Runs MainActivity in step with real time: each pass sleeps one 15 ms frame, advances
 * Robolectric's clock by the same amount, draws the window to a bitmap and prints the screen's
 * description whenever it changes. The screen, name and colour helpers turn the layout's visible
 * children, the latest toast and any showing dialog into that one-line description. The loop stops
 * 1000 ms of clock after the web view first holds a real URL, or after 30 s of wall time if that
 * never happens. The last frame and any dialog are then saved as PNG files.
 */
package com.org.footballhighlights;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app as a user would, with Robolectric as its host and the feed stand-in on 127.0.0.1:80,
 * until the highlights link is in the web view, printing what the screen shows on the way and saving
 * target/start-splash.png and target/start-highlights.png (and target/start-interstitial.png for the ad over it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // The path is relative to the working directory and is served on port 80, so that port
        // must be free.
        HttpServer feed = FeedServer.start(Paths.get("stubs/feed/www"));
        ShadowChoreographer.setPaused(true); // frames come as the clock passes them, as in MainActivityTest
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The web view client's page-load callbacks run once, as they would for a real first load.
        shadowOf(app.mWebView).performSuccessfulPageLoadClientCallbacks();
        // Logged times count from here on the simulated clock, not the wall clock.
        long start = SystemClock.uptimeMillis();
        // The wall-clock cap ends the run even if the link never loads.
        long end = System.currentTimeMillis() + 30000;
        long highlightsAt = 0;
        String shown = "";
        boolean splashSaved = false;
        Bitmap frame = null;
        while (System.currentTimeMillis() < end && (highlightsAt == 0 || SystemClock.uptimeMillis() < highlightsAt + 1000)) {
            // Sleeping as long as the clock advances gives work on real threads, such as the feed
            // request, time to finish.
            Thread.sleep(MainActivityTest.FRAME);
            MainActivityTest.advance(MainActivityTest.FRAME);
            frame = draw(app.getWindow().getDecorView()); // a frame a step, as the screen draws them
            long now = SystemClock.uptimeMillis() - start;
            String screen = screen(app);
            if (!screen.equals(shown)) {
                System.out.println(now + " ms: " + screen);
                shown = screen;
            }
            // Saved from the first frame at or after 1000 ms of clock, while the splash is up.
            if (!splashSaved && now >= 1000) {
                save(frame, "start-splash.png");
                splashSaved = true;
            }
            // A URL other than null or about:blank marks the moment the highlights loaded.
            if (highlightsAt == 0 && app.mWebView.getUrl() != null && !"about:blank".equals(app.mWebView.getUrl())) {
                highlightsAt = SystemClock.uptimeMillis();
            }
        }
        save(frame, "start-highlights.png");
        // The latest dialog may already be dismissed; it is saved in either case.
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null) {
            save(draw(ad.getWindow().getDecorView()), "start-interstitial.png");
        }
        feed.stop(0);
    }

    static String screen(MainActivity app) {
        StringBuilder screen = new StringBuilder("status \"" + app.txvlevel.getText() + "\" in "
                + colour(app.txvlevel.getCurrentTextColor()) + "; on screen:");
        for (int i = 0; i < app.rl.getChildCount(); i++) {
            View view = app.rl.getChildAt(i);
            // Only visible children are listed, so hidden dots or a gone progress bar drop out.
            if (view.getVisibility() == View.VISIBLE) {
                screen.append(' ').append(name(app, view));
            }
        }
        // The last toast stays in the text once shown, because ShadowToast keeps it.
        if (ShadowToast.getLatestToast() != null) {
            screen.append("; toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        // isShowing keeps a dismissed ad out of the text.
        if (ad != null && ad.isShowing()) {
            screen.append("; over it, full screen: \"")
                    .append(MainActivityTest.adText(ad).toString().replace("\n\n", " - ")).append('"');
        }
        return screen.toString();
    }

    static String name(MainActivity app, View view) {
        if (view == app.loadr || view == app.loadg || view == app.loadb) {
            // Any child matching none of these checks is named "status text".
            return (view == app.loadr ? "red" : view == app.loadg ? "green" : "blue") + " dot";
        } else if (view == app.mWebView) {
            return "web view (" + app.mWebView.getUrl() + ")";
        } else if (view == app.progressBar) {
            return "progress bar";
        } else if (view instanceof AdView) {
            return "banner \"" + ((AdView) view).getText() + "\" at the bottom";
        }
        return "status text";
    }

    static String colour(int colour) {
        // Example: 0xFFFF0000 is neither white nor green and prints as "#ffff0000".
        return colour == Color.WHITE ? "white" : colour == Color.GREEN ? "green" : String.format("#%08x", colour);
    }

    static Bitmap draw(View view) {
        // the frame's time, which the window sets before each frame it draws, runs the views' animations
        ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime",
                SystemClock.uptimeMillis());
        // The size comes from the laid-out view; createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        // The target folder must already exist, or FileOutputStream throws. PNG is lossless, so
        // the quality value of 100 is ignored.
        try (OutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name);
    }
}
