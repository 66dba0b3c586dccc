/*
 * Drives the launcher activity through each start path and checks where it leads. Without stored
 * consent it goes straight to the game, whose WebView loads the page from a local address. With
 * consent on a later day it first shows a splash ad for about two seconds. A splash error still
 * opens the game, and on the first launch day no splash appears. The last test walks the prefs
 * that decide whether today is an ad day.
 */
package com.game.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.game.paopao.view.GameActivity;
import com.game.paopao.web.AppWeb;
import com.pliant.undefined.increasingly.R;

import org.junit.Test;

import app.config.PrefsStore;

public class LaunchTest extends AppTestSupport {

    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(MainActivity.class, intent);
    }

    /**
     * The game counts as started when the next started intent names GameActivity and the launcher
     * is already finishing.
     */
    private void assertGameStarted(MainActivity main) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutConsentTheLauncherOpensTheGameWithItsPage() throws Exception {
        MainActivity main = launch();
        assertGameStarted(main);
        GameActivity game = (GameActivity) start(GameActivity.class, new Intent(app, GameActivity.class));
        AppWeb web = game.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:49871/web-mobile/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void consentOnALaterDayShowsTheSplashThenTheGame() {
        // Agreement 10, first_start 1 and yesterday's day number together make today an ad day.
        relaunch(10, false);
        MainActivity main = launch();
        ViewGroup splash = main.findViewById(R.id.ad_splash);
        idle();
        assertEquals("the placeholder ad is shown", 1, splash.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Two seconds of main-looper time are enough for the splash to be removed and the game to
        // open.
        idleFor(2000);
        assertEquals(0, splash.getChildCount());
        assertGameStarted(main);
    }

    @Test
    public void aSplashErrorStillOpensTheGame() {
        relaunch(10, false);
        // Cleared after relaunch so that the splash load fails; the game must open anyway.
        ATSDK.initialized = false;
        MainActivity main = launch();
        idle();
        assertGameStarted(main);
    }

    @Test
    public void consentOnTheFirstDayShowsNoSplash() {
        relaunch(10, true);
        MainActivity main = launch();
        ViewGroup splash = main.findViewById(R.id.ad_splash);
        assertGameStarted(main);
        idle();
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void adsAreShownOnlyOnDaysAfterTheFirstLaunchDay() {
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putInt("first_start", 0);
        app.checkTodayShowAd();
        // The first check marks the first launch by setting first_start to 1 and gives no ads that
        // day.
        assertFalse("first launch", app.isTodayShowAd());
        assertEquals(1, prefs.getInt("first_start", 0));
        app.checkTodayShowAd();
        assertFalse("same day as the first launch", app.isTodayShowAd());
        // Moves the stored day one ahead, wrapping 365 round to 1: 120 becomes 121, and 365
        // becomes 1, so the next check sees a different day.
        prefs.putInt("today", prefs.getInt("today", 0) % 365 + 1);
        app.checkTodayShowAd();
        assertTrue("another day", app.isTodayShowAd());
    }
}
