/*
 * Runs a reward-video request from the page to RewardActivity and back. A played video finishes
 * the screen and loads continue_game(1) into the WebView. A failed load shows its error, and
 * closing it shows a toast and leaves the game URL in place. With ads disabled, the close button
 * still grants the reward, while a missing post or an empty type answers the callback with null.
 * The repeating tips toast is checked as well.
 */
package com.game.paopao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.game.paopao.AppTestSupport;
import com.renralin.topon.R;
import com.renralin.topon.activity.RewardActivity;
import com.renralin.topon.data.AdvPost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ad.cache.AdPostManager;
import ad.cache.RewardLauncher;
import app.ad.constants.AdCodes;
import app.ad.support.ToastHelper;

public class RewardTest extends AppTestSupport {

    /**
     * Relaunches with consent on a later day first, so the game starts with ads allowed.
     */
    private GameActivity consentedGame() {
        relaunch(10, false);
        return startGame();
    }

    private void askForTheVideo(GameActivity game) throws InterruptedException {
        GameActivity.JsBridge bridge = (GameActivity.JsBridge) shadowOf(game.webView).getJavascriptInterface("injectedObject");
        fromWebView(() -> bridge.setJsContent("show_reward_video", ""));
    }

    @Test
    public void aWatchedVideoContinuesTheGame() throws Exception {
        GameActivity game = consentedGame();
        askForTheVideo(game);
        // The app only asks for RewardActivity to start, so the test starts it the way Android
        // would.
        RewardActivity reward = (RewardActivity) followStartedActivity();
        idle();
        assertTrue(reward.isFinishing());
        assertEquals("javascript:continue_game(1)", shadowOf(game.webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedVideoShowsItsErrorAndGivesNoContinue() throws Exception {
        GameActivity game = consentedGame();
        // Cleared after the game has started so that only the video load fails, giving the 2002
        // message checked below.
        ATSDK.initialized = false;
        askForTheVideo(game);
        RewardActivity reward = (RewardActivity) followStartedActivity();
        TextView message = reward.findViewById(R.id.tv_content);
        assertEquals("广告加载失败（2002）：code[2002],desc[SDK not initialized]", message.getText().toString());
        reward.findViewById(R.id.tv_close).performClick();
        assertTrue(reward.isFinishing());
        assertEquals("广告播放中途退出，道具发放失败", ShadowToast.getTextOfLatestToast());
        // The WebView still holds the game URL, so no continue_game call was made.
        assertEquals(app.getGameUrl(), shadowOf(game.webView).getLastLoadedUrl());
    }

    @Test
    public void withAdsDisabledTheRewardIsGivenWithoutAVideo() throws Exception {
        GameActivity game = consentedGame();
        AdPostManager.getInstance().disabled = true;
        askForTheVideo(game);
        RewardActivity reward = (RewardActivity) followStartedActivity();
        reward.findViewById(R.id.tv_close).performClick();
        assertEquals("javascript:continue_game(1)", shadowOf(game.webView).getLastLoadedUrl());
    }

    @Test
    public void aMissingPostShowsTheErrorScreenWhoseCloseButtonEndsTheRequest() throws Exception {
        consentedGame();
        List<AdvPost> posts = new ArrayList<>();
        // The list starts with one entry, so a null delivered by the callback lands at index 1 and
        // can be told apart from no call at all.
        posts.add(new AdvPost());
        RewardLauncher.getInstance().launchReward(AdCodes.TYPE_FULLSCREEN, "1", null, posts::add);
        RewardActivity reward = (RewardActivity) followStartedActivity();
        TextView message = reward.findViewById(R.id.tv_content);
        TextView close = reward.findViewById(R.id.tv_close);
        assertEquals("广告配置错误", message.getText().toString());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertTrue(reward.isFinishing());
        assertEquals(2, posts.size());
        assertNull(posts.get(1));
    }

    @Test
    public void theTipsToastRepeatsOnceEveryFiveSecondsHoweverOftenItIsShown() {
        ToastHelper.getInstance().showMessage("看视频");
        ToastHelper.getInstance().showMessage("看视频");
        int shown = ShadowToast.shownToastCount();
        // Two calls within five seconds still give only one repeat after those five seconds.
        idleFor(5000);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        ToastHelper.getInstance().cancel();
    }

    @Test
    public void aRewardWithoutATypeIsAnsweredAtOnceWithoutAScreen() {
        List<AdvPost> posts = new ArrayList<>();
        posts.add(new AdvPost());
        // An empty type is answered at once with null and starts no activity.
        RewardLauncher.getInstance().launchReward("", "1", null, posts::add);
        assertEquals(2, posts.size());
        assertNull(posts.get(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
