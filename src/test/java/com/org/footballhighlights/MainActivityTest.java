/*
 * Tests that drive MainActivity under Robolectric against a local HTTP server that serves a
 * temporary folder, with AsyncTask work held in feedTasks and the main looper moved by advance in
 * 15 ms frames. Helpers publish the link file, start the server and activity, and let the app ask
 * the feed a set number of times. Each test then checks the screen, retries, ads, keys or
 * rotation. serve() must come before start() when the first ask should be answered, and the server
 * is stopped after each test so the next can bind the same port.
 */
package com.org.footballhighlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The only content of the feed file; highlightsLoaded treats the highlights as shown once the
     * web view's last loaded URL equals it.
     */
    static final String LINK = "http://feed.example/highlights.html";
    /**
     * Clock step in ms for advance, and also the step of Start's real-time loop.
     */
    static final long FRAME = 15;
    /**
     * A second page used to check link handling and going back.
     */
    static final String MATCH = "http://feed.example/match.html";

    /**
     * A fresh folder for each test, so a link published by one test never answers another; serve()
     * uses it as the server root.
     */
    @Rule
    public TemporaryFolder feed = new TemporaryFolder();

    /**
     * AsyncTask work queues here until runAll, so a test decides when each feed request actually
     * runs.
     */
    final PausedExecutorService feedTasks = new PausedExecutorService();
    HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity app;

    /** The feed is asked when a test says; frames come as the clock passes them, so endless animations don't run it on. */
    @Before
    public void holdFeedTasksAndFrames() {
        ShadowPausedAsyncTask.overrideExecutor(feedTasks);
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopFeed() {
        // Null when the test never called serve, as in the no-server and back-press tests.
        if (server != null) {
            // Delay 0 frees port 80 at once, so the next test's serve can bind it again.
            server.stop(0);
        }
    }

    void start() {
        // setup() takes the activity through create, start, resume and visible, so the timers it
        // posts are already waiting on the looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        app = controller.get();
    }

    void serve() throws Exception {
        server = FeedServer.start(feed.getRoot().toPath());
    }

    void publishLink() throws Exception {
        // The server resolves the request path, minus its leading slash, against the root, so this
        // file answers a request for /test/GlobalHighlights2.php.
        Path file = feed.getRoot().toPath().resolve("test/GlobalHighlights2.php");
        Files.createDirectories(file.getParent());
        Files.writeString(file, LINK);
    }

    /** Advances the clock a frame at a time, so that each frame lets the timers' messages through. */
    static void advance(long millis) {
        // Example: advance(40) idles for 15, 15, then 10 ms, so Math.min keeps the total exact.
        for (long done = 0; done < millis; done += FRAME) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, millis - done)));
        }
    }

    /** Lets the app ask the feed up to the given number of times, each answer handled on the main looper after a frame and the next ask 2 s later. */
    boolean askFeed(int times) {
        // Stops early once the link is shown. Each round must find exactly one queued request:
        // zero means the app never asked, and more would run asks out of step. The extra 100 ms
        // beyond the 2000 ms delay covers the answer's frame.
        for (int i = 0; i < times && !highlightsLoaded(); i++) {
            assertEquals(1, feedTasks.runAll());
            advance(2100);
        }
        return highlightsLoaded();
    }

    boolean highlightsLoaded() {
        // Uses the last loaded URL rather than getUrl, so a page the test navigates to later does
        // not hide the first load.
        return LINK.equals(shadowOf(app.mWebView).getLastLoadedUrl());
    }

    void startAndAwaitHighlights() throws Exception {
        // The link is written before the server starts, so the first ask, due at 2000 ms, already
        // finds it.
        publishLink();
        serve();
        start();
        advance(2000);
        assertTrue(askFeed(1));
    }

    static CharSequence adText(Dialog ad) {
        // The placeholder TextView is the first child of the dialog's content frame, which holds
        // for both kinds of full-screen ad.
        return ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText();
    }

    List<View> banners() {
        List<View> found = new ArrayList<>();
        // Only direct children of rl are checked, because the banner is added straight to that
        // layout.
        for (int i = 0; i < app.rl.getChildCount(); i++) {
            if (app.rl.getChildAt(i) instanceof AdView) {
                found.add(app.rl.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void startScreenShowsSplashAndPulsesTheDotsInTurn() {
        start();
        assertEquals(R.drawable.bg, shadowOf(app.rl.getBackground()).getCreatedFromResId());
        assertEquals("Connecting to Server :", app.txvlevel.getText().toString());
        assertEquals(Color.WHITE, app.txvlevel.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, app.txvlevel.getTypeface());
        // The keep-screen-on bit must be set in the window flags.
        assertNotEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        View[] dots = {app.loadr, app.loadg, app.loadb};
        // With shown running from 0 to 3, the checks occur at 0, 200, 400 and 600 ms: no dots,
        // then red, then red and green, then all three, with each dot appearing 200 ms after the
        // one before.
        for (int shown = 0; shown <= dots.length; shown++) {
            for (int i = 0; i < dots.length; i++) {
                assertEquals(i < shown ? View.VISIBLE : View.GONE, dots[i].getVisibility());
            }
            advance(200);
        }
        assertNotNull(app.loadr.getAnimation());
    }

    @Test
    public void feedIsAskedAgainTwoSecondsAfter404UntilItGivesTheLink() throws Exception {
        // A server with no link file answers every ask with 404.
        serve();
        start();
        advance(2000);
        assertFalse(askFeed(3));
        assertEquals("Connecting to Server :", app.txvlevel.getText().toString());

        // A fourth ask is run. Its answer lands after a frame, so no new ask is queued 1900 ms
        // later, but one is by 2100 ms, which shows the 2 s gap. The link is published only then,
        // and that queued ask finds it.
        assertEquals(1, feedTasks.runAll());
        advance(1900);
        assertFalse(feedTasks.hasQueuedTasks());
        advance(200);
        publishLink();
        assertTrue(askFeed(1));
    }

    @Test
    public void feedIsFirstAskedAfterTwoSecondsAndAgainWhenNoServerAnswers() throws Exception {
        publishLink();
        start();
        // No ask is queued at 1999 ms; the one at exactly 2000 ms is consumed by the first round
        // of askFeed.
        advance(1999);
        assertFalse(feedTasks.hasQueuedTasks());
        advance(1);
        assertFalse(askFeed(3));

        serve();
        assertTrue(askFeed(1));
    }

    @Test
    public void highlightsFillTheScreenInTheWebView() throws Exception {
        startAndAwaitHighlights();
        assertEquals("", app.txvlevel.getText().toString());
        assertEquals(Color.GREEN, app.txvlevel.getCurrentTextColor());
        // The three dots must be removed from the layout, not just hidden.
        assertNull(app.loadr.getParent());
        assertNull(app.loadg.getParent());
        assertNull(app.loadb.getParent());

        WebView web = app.mWebView;
        assertSame(app.rl, web.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, app.progressBar.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, app.progressBar.getVisibility());

        // The client returns true and loads the page itself, so the link opens in this web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MATCH));
        assertEquals(MATCH, web.getUrl());
    }

    @Test
    public void withoutNetworkTheHighlightsToastInstead() throws Exception {
        publishLink();
        serve();
        start();
        // The network is taken away after start but before the first ask, so the check made when
        // the answer arrives sees no network. One request still runs, but it ends in a toast
        // instead of a page load.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        advance(2000);
        assertFalse(askFeed(1));
        assertEquals("You are not connected to the Internet !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app.mWebView).getLastLoadedUrl());
    }

    @Test
    public void adsShowAtStartOnTheHighlightsAndInTurnEveryThreeMinutesWhileTheAppIsInView() throws Exception {
        startAndAwaitHighlights();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        assertEquals("Interstitial ad\n\nTap to close", adText(shown.get(0)).toString());

        View banner = banners().get(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(app.rl.indexOfChild(banner) > app.rl.indexOfChild(app.mWebView));

        // Within 30 s the banner is replaced by a new AdView, still on top of the web view, and
        // only one banner remains.
        advance(30000);
        assertEquals(1, banners().size());
        assertNotSame(banner, banners().get(0));
        assertTrue(app.rl.indexOfChild(banners().get(0)) > app.rl.indexOfChild(app.mWebView));

        // At 180 s the second full-screen ad is the other kind, and at 360 s the interstitial
        // shows again, so the two kinds alternate.
        advance(150000);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("AdBuddiz ad\n\nTap to close", adText(ShadowDialog.getShownDialogs().get(1)).toString());

        advance(180000);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals("Interstitial ad\n\nTap to close", adText(ShadowDialog.getShownDialogs().get(2)).toString());

        // Once paused and stopped, 180 s bring no new dialog and the same banner stays.
        controller.pause().stop();
        View left = banners().get(0);
        advance(180000);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertSame(left, banners().get(0));

        // After resuming, the cycle continues where it stopped: the fourth ad is the other kind
        // again.
        controller.restart().resume();
        advance(180000);
        assertNotSame(left, banners().get(0));
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertEquals("AdBuddiz ad\n\nTap to close", adText(ShadowDialog.getShownDialogs().get(3)).toString());
    }

    @Test
    public void backKeyGoesBackAPageInTheWebView() throws Exception {
        startAndAwaitHighlights();
        // The history holds LINK and then MATCH, so going back must land on LINK.
        shadowOf(app.mWebView).pushEntryToHistory(LINK);
        shadowOf(app.mWebView).getWebViewClient().shouldOverrideUrlLoading(app.mWebView, MATCH);
        shadowOf(app.mWebView).pushEntryToHistory(MATCH);

        // The key handler returns false even after it moves the web view back, and also for keys
        // it does not handle.
        assertFalse(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(LINK, app.mWebView.getUrl());
        assertFalse(app.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }

    @Test
    public void firstBackPressToastsAndIsForgottenAfterTwoSeconds() {
        start();
        app.onBackPressed();
        assertEquals("Press Again to Exit", ShadowToast.getTextOfLatestToast());

        // After 2000 ms the first press no longer counts, so the second press shows its toast
        // again instead of exiting.
        advance(2000);
        app.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void rotationKeepsTheActivityAndItsPage() throws Exception {
        startAndAwaitHighlights();
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange keeps the same instance only if the activity takes the change
        // itself. Otherwise Robolectric recreates it and assertSame fails.
        controller.configurationChange(landscape);

        assertSame(app, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, app.getResources().getConfiguration().orientation);
        assertEquals(LINK, app.mWebView.getUrl());
    }
}
