/*
 * Calls the game's JavaScript bridge from a thread of its own, as the WebView does, and checks
 * what each call changes. Accepting the agreement stores 10 and asks for the phone-state
 * permission. The ad and analytics SDKs then start once the answer arrives, even a denial. Page
 * storage answers through return_string and skips an empty key, and page events reach
 * MobclickAgent as maps. Only reward-video failures become error events and crash logs, and the
 * game reports its page on each resume and pause.
 */
package com.game.paopao.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.anythink.core.api.ATSDK;
import com.game.paopao.AppTestSupport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ad.cache.AdPostManager;
import ad.cache.AdStatistics;
import ad.cache.AdTopOnManager;
import app.ad.constants.AdCodes;
import app.config.PrefsStore;

public class BridgeTest extends AppTestSupport {

    /**
     * The bridge is looked up by the name it was registered under on the WebView.
     */
    private static GameActivity.JsBridge bridge(GameActivity game) {
        return (GameActivity.JsBridge) shadowOf(game.webView).getJavascriptInterface("injectedObject");
    }

    @Test
    public void acceptingTheAgreementStoresItAsksForThePhoneAndStartsTheSdksWhateverTheAnswer() throws Exception {
        GameActivity game = startGame();
        // Read before the call, because freshApp does not reset this count, so the test checks for
        // exactly one more init.
        int umInits = UMConfigure.initCount;
        fromWebView(() -> bridge(game).setJsContent("agreement", "1"));
        assertEquals(10, PrefsStore.getInstance().getInt("agreement", 0));
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(asked, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        // The SDKs wait for the permission answer, so nothing is ready yet.
        assertFalse(AdTopOnManager.getInstance().isReady());

        // Answers request code 100 with a denial; the SDKs must still start.
        game.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(AdTopOnManager.getInstance().isReady());
        assertTrue(ATSDK.initialized);
        assertNotNull(AdPostManager.getInstance().getRewardPost());
        assertEquals(umInits + 1, UMConfigure.initCount);
    }

    @Test
    public void pageStorageAnswersThroughReturnStringAndIgnoresAnEmptyKey() throws Exception {
        GameActivity game = startGame();
        fromWebView(() -> bridge(game).putString("agreed", "1"));
        fromWebView(() -> bridge(game).getString("agreed"));
        assertEquals("javascript:return_string(1)", shadowOf(game.webView).getLastEvaluatedJavascript());

        // An empty key is neither stored nor answered, so the last evaluated script stays the one
        // from the earlier read.
        fromWebView(() -> bridge(game).putString("", "2"));
        fromWebView(() -> bridge(game).getString(""));
        assertEquals("javascript:return_string(1)", shadowOf(game.webView).getLastEvaluatedJavascript());
        assertFalse(PrefsStore.getInstance().preferences.contains(""));
    }

    @Test
    public void pageEventsReachAnalyticsWithTheirMapsAndEmptyValuesSendNothing() throws Exception {
        GameActivity game = startGame();
        fromWebView(() -> bridge(game).setJsContent("action_event", "{\"scene\":\"level_3\",\"type\":\"pass\"}"));
        fromWebView(() -> bridge(game).setJsContent("pass_level", "3"));
        // Empty values must send nothing, so only the first two calls produce events.
        fromWebView(() -> bridge(game).setJsContent("action_event", ""));
        fromWebView(() -> bridge(game).setJsContent("pass_level", ""));

        Map<String, Object> action = new HashMap<>();
        action.put("scene", "level_3");
        action.put("type", "pass");
        Map<String, Object> pass = new HashMap<>();
        // pass_level sends its value under the key pass.
        pass.put("pass", "3");
        assertEquals(2, MobclickAgent.events.size());
        assertArrayEquals(new Object[]{"action", action}, MobclickAgent.events.get(0));
        assertArrayEquals(new Object[]{"pass_level", pass}, MobclickAgent.events.get(1));
    }

    @Test
    public void onlyRewardVideoFailuresAreReportedAsErrorsAndCrashLogs() {
        relaunch(10, false);
        // Cleared after relaunch so the reward-video load fails with 2002; the interstitial
        // failure reported just before must not be logged at all.
        ATSDK.initialized = false;
        AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_TOPON, "0", AdCodes.TYPE_INTERSTITIAL, "p", "1", "x");
        AdTopOnManager.getInstance().loadRewardVideo("YOUR_REWARD_PLACEMENT_ID", null);
        idle();

        assertEquals(1, MobclickAgent.events.size());
        assertEquals("error", MobclickAgent.events.get(0)[0]);
        assertEquals("2002", ((Map<?, ?>) MobclickAgent.events.get(0)[1]).get("code"));
        assertEquals(1, UMCrash.customLogs.size());
        assertEquals("VideoException", UMCrash.customLogs.get(0)[0]);
        assertTrue(UMCrash.customLogs.get(0)[1].contains("YOUR_REWARD_PLACEMENT_ID"));
    }

    @Test
    public void theGameTracksItsPageOnResumeAndPause() {
        startGame();
        // Pausing and resuming once after the start gives the sequence resume, pause, resume.
        started.get(0).pause().resume();
        String page = GameActivity.class.getName();
        assertEquals(Arrays.asList("resume:" + page, "pause:" + page, "resume:" + page), MobclickAgent.pages);
    }
}
