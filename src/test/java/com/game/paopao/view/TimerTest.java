/*
 * Checks the game's countdown. Once it runs with a short interval, it asks for an ad, either by
 * starting an activity or by setting InsertManager's callback. If it fires while the activity is
 * paused, the ad waits for the resume. CountdownTimer can also restart from its own listener,
 * keeps running when given the same duration again, and clears its state on reset.
 */
package com.game.paopao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.game.paopao.AppTestSupport;

import org.junit.Test;

import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.cache.InsertManager;
import app.config.CountdownTimer;

public class TimerTest extends AppTestSupport {

    /**
     * Either sign counts, since the ad may open its own activity or go through InsertManager's
     * callback.
     */
    private boolean anAdWasAsked() {
        return shadowOf(app).peekNextStartedActivity() != null || InsertManager.getInstance().callback != null;
    }

    @Test
    public void theTimerShowsAnAdAfterItsInterval() throws Exception {
        GameActivity game = startGame();
        // One five-second deadline covers both waits below.
        long end = System.currentTimeMillis() + 5000;
        // The countdown may not be running yet once the activity is set up, so the test polls for
        // it before shortening the interval.
        while (!game.countdown.running && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        game.timeoutMillis = 1000;
        game.startCountdown();
        while (!anAdWasAsked() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // java.util.Timer fires on its own thread; idling the main looper runs whatever that
            // thread posted.
            idle();
        }
        assertTrue(anAdWasAsked());
    }

    @Test
    public void firedWhilePausedTheAdWaitsForTheResume() {
        relaunch(10, false);
        GameActivity game = startGame();
        started.get(0).pause();
        // Calls the listener directly instead of waiting for the timer to fire.
        game.countdown.listener.onFinish();
        idle();
        assertTrue(game.pendingResume);
        assertFalse(anAdWasAsked());
        started.get(0).resume();
        assertFalse(game.pendingResume);
        assertTrue(anAdWasAsked());
    }

    @Test
    public void theTimerCanRestartFromItsListenerAndResetClearsIt() throws Exception {
        CountdownTimer timer = new CountdownTimer();
        // Two firings with one restart in between take about four seconds at 2000 ms each, which
        // fits in the six-second wait.
        CountDownLatch fired = new CountDownLatch(2);
        timer.setListener(() -> {
            fired.countDown();
            if (fired.getCount() > 0) {
                timer.start();
            }
        });
        timer.setDuration(2000);
        assertTrue(fired.await(6, TimeUnit.SECONDS));
        timer.setDuration(60000);
        Timer running = timer.timer;
        // Setting the same duration again while the timer runs keeps the same Timer object.
        timer.setDuration(60000);
        assertSame("a running timer is not restarted", running, timer.timer);
        timer.reset();
        assertFalse(timer.running);
        assertEquals(0, timer.elapsedMillis);
        assertNull(timer.timer);
    }
}
