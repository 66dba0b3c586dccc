/*
 * Exercises the reward, full-screen, splash and interstitial paths on three ad networks. Each test
 * relaunches the app and installs a Source that answers every post request with a fixed code for
 * one network. It then marks the managers initialized and stores an app id in PrefsStore. Rewards
 * and full-screens go through RewardLauncher and the activity it starts. Splashes load into a view
 * attached to a details activity, and interstitials go through InsertManager after the game
 * starts.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.game.paopao.AppTestSupport;
import com.ls.points.lib.view.AppDetailsActivity;
import com.renralin.topon.data.AdvPost;
import com.renralin.topon.data.AdvStrings;
import com.renralin.topon.view.SplashAdView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.ad.callback.AdDataSource;
import app.ad.callback.AdEventListener;
import app.ad.callback.InterstitialAdListener;
import app.ad.callback.RewardVideoAdListener;
import app.ad.constants.AdCodes;
import app.ad.support.PrefsStore;
import app.config.ConfigLoader;

/** GDT, Pangle and Kuaishou, each made ready by the test as their caller would, with posts of its own. */
public class OtherNetworksTest extends AppTestSupport {
    /**
     * Shared log of recorded calls; tests where the order matters clear it before each step.
     */
    final List<String> calls = new ArrayList<>();

    /** Serves every post from one network. */
    static class Source implements AdDataSource {
        /**
         * The AdCodes source value put on every post.
         */
        final String network;

        Source(String network) {
            this.network = network;
        }

        public void init() {
        }

        public void reset() {
        }

        /**
         * Codes 100 to 103 tell the post kinds apart in the assertions; for example,
         * request(TYPE_REWARD) must return the post with code 103.
         */
        public AdvPost getPrimaryPost() {
            return new AdvPost(network, AdCodes.TYPE_FULLSCREEN, "102");
        }

        public AdvPost getSecondaryPost() {
            return new AdvPost(network, AdCodes.TYPE_SPLASH, "100");
        }

        public AdvPost getTertiaryPost() {
            return new AdvPost(network, AdCodes.TYPE_REWARD, "103");
        }

        public AdvStrings getAdStrings() {
            return ConfigLoader.getInstance().getStrings();
        }

        public void clear() {
        }

        /**
         * Ignores destroy and returns a new interstitial post with code 101 on each call.
         */
        public AdvPost getAdPost(boolean destroy) {
            return new AdvPost(network, AdCodes.TYPE_INTERSTITIAL, "101");
        }

        public void reportEvent(String a, String b, String c, String d, String e, String f, String g) {
        }
    }

    /**
     * Resets app state, makes every post name the chosen network, and marks InsertManager
     * initialized as its caller would.
     */
    private void useNetwork(String network) {
        relaunch(10, false);
        AdPostManager.getInstance().setDataSource(new Source(network));
        InsertManager.getInstance().setInitialized(true);
    }

    /** A rewarded or full-screen request through RewardActivity; returns the post it delivers. */
    private AdvPost request(String type) throws Exception {
        List<AdvPost> posts = new ArrayList<>();
        // launchReward only starts an activity by intent; followStartedActivity and idle let it
        // run before the single delivered post is checked.
        RewardLauncher.getInstance().launchReward(type, "1", null, posts::add);
        followStartedActivity();
        idle();
        assertEquals(1, posts.size());
        return posts.get(0);
    }

    private void assertSplashShownAndClosed() {
        AppDetailsActivity host = start(AppDetailsActivity.class, new Intent(app, AppDetailsActivity.class));
        // The splash is attached to the details activity's content before it loads.
        SplashAdView splash = new SplashAdView(host, null);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(splash);
        List<String> events = new ArrayList<>();
        splash.loadAd(recorder(AdEventListener.class, events));
        idle();
        // Show must come before close, and nothing else may be reported.
        assertEquals(List.of("onShow", "onClose"), events);
    }

    private void assertInterstitialShownAndClosed() {
        startGame();
        InsertManager.getInstance().showInsertDelayed(0, recorder(InsertManager.InsertCallback.class, calls));
        idle();
        assertEquals(List.of("onResult[false]"), calls);
    }

    @Test
    public void eachManagerChecksReadinessThenAppIdThenPostId() {
        // Each manager gets three loads, one per guard, and must fail at exactly that guard.
        relaunch(10, false);
        String appIdText = ConfigLoader.getInstance().getStrings().getAd_unknown_appid();
        String postIdText = ConfigLoader.getInstance().getStrings().getAd_unknown_postid();
        List<ActivityTracker> managers = List.of(KsAdManager.getInstance(), TtAdManager.getInstance(), AdManager.getInstance());
        for (ActivityTracker manager : managers) {
            calls.clear();
            RewardVideoAdListener listener = recorder(RewardVideoAdListener.class, calls);
            // Before setInitialized, the load is expected to give onError with code 0.
            load(manager, "103", listener);
            manager.setInitialized(true);
            // Initialized but with no app id stored, the load gives onFail with code 4 and the
            // unknown-app-id text.
            load(manager, "103", listener);
            // All three keys are set, so each manager passes the app id check whichever key it
            // reads.
            PrefsStore.getInstance().putString("ks_app_id", "1").putString("tt_app_id", "1").putString("tx_app_id", "1");
            // An empty post id fails the last guard with the unknown-post-id text.
            load(manager, "", listener);
            assertEquals(manager.getClass().getSimpleName(), List.of("onError[0, not applicable]",
                    "onFail[4, 0, " + appIdText + "]", "onFail[4, 0, " + postIdText + "]"), calls);
            // The ids are cleared so the next manager again starts without one.
            PrefsStore.getInstance().putString("ks_app_id", "").putString("tt_app_id", "").putString("tx_app_id", "");
        }
    }

    /**
     * The managers share only ActivityTracker, so loadRewardVideo is reached by casting to each
     * concrete type, with AdManager as the fallback.
     */
    private static void load(ActivityTracker manager, String postId, RewardVideoAdListener listener) {
        if (manager instanceof KsAdManager) {
            ((KsAdManager) manager).loadRewardVideo(postId, "1", listener);
        } else if (manager instanceof TtAdManager) {
            ((TtAdManager) manager).loadRewardVideo(postId, "1", listener);
        } else {
            ((AdManager) manager).loadRewardVideo(postId, "1", listener);
        }
    }

    @Test
    public void kuaishouServesRewardFullScreenSplashAndInterstitial() throws Exception {
        useNetwork(AdCodes.SOURCE_KUAISHOU);
        KsAdManager.getInstance().setInitialized(true);
        PrefsStore.getInstance().putString("ks_app_id", "90010");
        assertEquals("103", request(AdCodes.TYPE_REWARD).getAd_code());
        assertEquals("102", request(AdCodes.TYPE_FULLSCREEN).getAd_code());
        assertSplashShownAndClosed();
        assertInterstitialShownAndClosed();
    }

    @Test
    public void pangleStartsWithAnAppIdAndServesRewardFullScreenSplashAndInterstitial() throws Exception {
        useNetwork(AdCodes.SOURCE_PANGLE);
        TtAdManager pangle = TtAdManager.getInstance();
        pangle.setInitialized(true);
        // An empty app id leaves adManager null; the app id 5001 creates it.
        pangle.initSdk(app, "", false);
        assertNull(pangle.adManager);
        pangle.initSdk(app, "5001", false);
        assertNotNull(pangle.adManager);
        assertEquals("103", request(AdCodes.TYPE_REWARD).getAd_code());
        assertEquals("102", request(AdCodes.TYPE_FULLSCREEN).getAd_code());
        assertSplashShownAndClosed();
        assertInterstitialShownAndClosed();
    }

    @Test
    public void pangleRefusesAnInterstitialBeforeItsInitAndForwardsOnlyAVerifiedReward() {
        relaunch(10, false);
        TtAdManager pangle = TtAdManager.getInstance();
        pangle.setInitialized(true);
        PrefsStore.getInstance().putString("tt_app_id", "5001");
        // The app id is stored but initSdk has not run, so loadInsert fails with the init-error
        // text.
        pangle.loadInsert("101", recorder(InterstitialAdListener.class, calls));
        idle();
        assertEquals(List.of("onError[0, " + ConfigLoader.getInstance().getStrings().getAd_init_error() + "]"), calls);

        calls.clear();
        pangle.initSdk(app, "5001", false);
        // Loaded with a null listener; videoCallback is set afterwards, so only the verify calls
        // below are recorded.
        pangle.loadRewardVideo("103", "1", null);
        idle();
        pangle.videoCallback = recorder(RewardVideoAdListener.class, calls);
        // An unverified reward is dropped; only a verified one reaches the callback.
        pangle.rewardVideoAd.listener.onRewardVerify(false, 0, "", 0, "");
        assertEquals(List.of(), calls);
        pangle.rewardVideoAd.listener.onRewardVerify(true, 1, "", 0, "");
        assertEquals(List.of("onRewardVerify"), calls);
    }

    @Test
    public void gdtServesRewardSplashAndInterstitial() throws Exception {
        useNetwork(AdCodes.SOURCE_GDT);
        AdManager.getInstance().setInitialized(true);
        PrefsStore.getInstance().putString("tx_app_id", "1101");
        AdvPost post = request(AdCodes.TYPE_REWARD);
        assertEquals(AdCodes.SOURCE_GDT, post.getAd_source());
        // The delivered post keeps its source and carries an ecpm starting with 0.
        assertTrue(post.getEcpm().startsWith("0"));
        assertSplashShownAndClosed();
        assertInterstitialShownAndClosed();
    }
}
