/*
 * Loads and shows interstitial ads across four ad managers (KsAdManager, AdManager, TtAdManager
 * and AdTopOnManager) through one shared singleton. showInsert first shows whichever manager
 * already holds a ready ad, checking them in a fixed order. If none is ready, it asks
 * AdPostManager for a post and loads from the source that post names, passing the shared listener
 * so the ad is shown as soon as it loads. The listener records clicks and reports close or error
 * to the InsertCallback stored by showInsertDelayed. On close it also clears every manager's
 * cached ad and starts caching the next one.
 */
package ad.cache;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renralin.topon.data.AdvPost;
import com.anythink.interstitial.api.ATInterstitial;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.ad.callback.InterstitialAdListener;
import app.ad.constants.AdCodes;
import app.ad.support.AdLogger;

/***
 * 插屏管理
 */
public class InsertManager extends ActivityTracker {
    /**
     * Main-looper handler, created lazily by getHandler, that holds the delayed show task;
     * showInsertDelayed clears it only if it already exists.
     */
    public Handler handler;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile InsertManager instance;
    /**
     * Reset to false at the start of each showInsert and set by onClickCode; onClose passes it to
     * callback.onResult.
     */
    public boolean clicked = false;
    /**
     * Replaced by each showInsertDelayed call and read by onClose and onError; it may be null, and
     * both check for that.
     */
    public InsertCallback callback;

    public interface InsertCallback {
        void onResult(boolean clicked);
        void onError(int code, String message);
    }

    public static InsertManager getInstance() {
        if (instance == null) {
            synchronized (InsertManager.class) {
                if (instance == null) {
                    instance = new InsertManager();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存插屏广告
     */
    public void cacheInsertAd() {
        // Preloads with a null listener, so the loaded ad stays in its manager until a later
        // showInsert finds it ready. A null post, an empty source or code, or an unknown source
        // loads nothing.
        AdLogger.debug("InsertManager", "cecheInsertAd-->缓存插屏广告");
        AdvPost post = AdPostManager.getInstance().getPost(false);
        if (post == null) return;
        if (TextUtils.isEmpty(post.getAd_source()) || TextUtils.isEmpty(post.getAd_code())) {
            return;
        }
        if (AdCodes.SOURCE_KUAISHOU.equals(post.getAd_source())) {
            KsAdManager.getInstance().loadInterstitial(post.getAd_code(), null);
        } else if (AdCodes.SOURCE_GDT.equals(post.getAd_source())) {
            AdManager.getInstance().loadInterstitialCurrent(post.getAd_code(), null);
        } else if (AdCodes.SOURCE_PANGLE.equals(post.getAd_source())) {
            TtAdManager.getInstance().loadInsert(post.getAd_code(), null);
        } else if (AdCodes.SOURCE_TOPON.equals(post.getAd_source())) {
            // Only the TopOn path passes the current activity explicitly; the load in showInsert
            // does not.
            AdTopOnManager.getInstance().loadInterstitialInActivity(AdTopOnManager.getInstance().getCurrentActivity(), post.getAd_code(), null);
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Returns at once while rewards are enabled. Readiness is checked in a fixed order, so a ready
     * KsAdManager ad wins even when the others are also ready. A new ad is loaded only when none
     * is ready.
     */
    public final void showInsert() {
        if (RewardLauncher.getInstance().isRewardEnabled()) {
            return;
        }
        // Cleared here so that a click on an earlier ad is not reported for this one.
        clicked = false;
        if (KsAdManager.getInstance().isInterstitialReady()) {
            AdLogger.debug("InsertManager", "showInsert-->存在快手插屏");
            KsAdManager.getInstance().showInterstitial(listener);//展示已加载好的插屏视频
            return;
        }
        if (AdManager.getInstance().isInterstitialReady()) {
            AdLogger.debug("InsertManager", "showInsert-->存在优量汇插屏");
            AdManager.getInstance().showInterstitial(listener);//展示GDT插屏广告
            return;
        }
        if (TtAdManager.getInstance().isAdReady()) {
            AdLogger.debug("InsertManager", "showInsert-->存在穿山甲插屏");
            TtAdManager.getInstance().showInsert(listener);//展示已加载好的穿山甲广告
            return;
        }
        if (AdTopOnManager.getInstance().hasInterstitialAd()) {
            AdLogger.debug("InsertManager", "showInsert-->存在聚合插屏");
            AdTopOnManager.getInstance().showInterstitial(listener);//展示topOn插屏
            return;
        }
        // Asks with getPost(true), whereas cacheInsertAd asks with false. A missing post, empty
        // fields or an unknown source end the call with nothing shown and no callback.
        AdvPost mSelectPost = AdPostManager.getInstance().getPost(true);
        if (mSelectPost == null) {
            return;
        }
        if (TextUtils.isEmpty(mSelectPost.getAd_source()) || TextUtils.isEmpty(mSelectPost.getAd_code())) {
            return;
        }
        if (AdCodes.SOURCE_KUAISHOU.equals(mSelectPost.getAd_source())) {
            AdLogger.debug("InsertManager", "showInsert-->加载快手插屏");
            KsAdManager.getInstance().loadInterstitial(mSelectPost.getAd_code(), listener);
            return;
        }
        if (AdCodes.SOURCE_GDT.equals(mSelectPost.getAd_source())) {
            AdLogger.debug("InsertManager", "showInsert-->加载腾旭插屏");
            AdManager.getInstance().loadInterstitialCurrent(mSelectPost.getAd_code(), listener);
        } else if (AdCodes.SOURCE_PANGLE.equals(mSelectPost.getAd_source())) {
            AdLogger.debug("InsertManager", "showInsert-->加载穿山甲插屏");
            TtAdManager.getInstance().loadInsert(mSelectPost.getAd_code(), listener);
        } else if (AdCodes.SOURCE_TOPON.equals(mSelectPost.getAd_source())) {
            AdLogger.debug("InsertManager", "showInsert-->加载topOn插屏");
            // Unlike cacheInsertAd, this TopOn load takes no activity argument.
            AdTopOnManager.getInstance().loadInterstitial(mSelectPost.getAd_code(), listener);
        }
    }

    /**
     * Each call cancels everything pending on the handler, so only the latest delayed show
     * survives. For example, a call with 3000 followed by one with 1000 shows once, 1000 ms after
     * the second call. The callback is stored even when the reward check returns early.
     */
    public void showInsertDelayed(long delayedTime, InsertCallback callback) {
        AdLogger.debug("InsertManager", "showInsertFromdelayed-->delayedTime:" + delayedTime);
        this.callback = callback;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        if (RewardLauncher.getInstance().isRewardEnabled()) {
            return;
        }
        // A zero or negative delay shows synchronously on the calling thread instead of posting to
        // the handler.
        if (delayedTime <= 0) {
            showInsert();
            return;
        }
        getHandler().postDelayed(new Runnable() {
            public void run() {
                showInsert();
            }
        }, delayedTime);
    }

    /**
     * Receives true when an ad is about to show or has shown, and false on a missing ad or
     * activity, on close and on error. It does nothing here, but is public and non-final so a
     * subclass can override it.
     */
    public void onInsertStateChanged(boolean isShown) {
    }

    /**
     * Shared by every load and show call. Each on...Load callback shows the loaded ad on
     * AdTopOnManager's current activity, or reports state false when the ad or activity is null or
     * the activity is finishing.
     */
    public InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onTtFullScreenLoad(TTFullScreenVideoAd ad) {
            // When isReady() is false the loaded ad is dropped without being shown and without any
            // state change.
            if (!isReady()) return;
            AdLogger.debug("InsertManager", "onSuccess-->TTFullScreenVideoAd");
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (ad == null || activity == null || activity.isFinishing()) {
                onInsertStateChanged(false);
                return;
            }
            onInsertStateChanged(true);
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

        @Override
        public void onTtExpressLoad(final TTNativeExpressAd ad) {
            if (!isReady()) return;
            AdLogger.debug("InsertManager", "onSuccess:TTNativeExpressAd");
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (ad == null || activity == null || activity.isFinishing()) {
                onInsertStateChanged(false);
                return;
            }
            onInsertStateChanged(true);
            ad.showInteractionExpressAd(activity);
        }

        @Override
        public void onKsInterstitialLoad(KsInterstitialAd ad) {
            if (!isReady()) return;
            AdLogger.debug("InsertManager", "onSuccess:KsInterstitialAd");
            // Any Throwable from building the config or showing the ad is caught here and reported
            // to the callback as an error.
            try {
                Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
                if (ad == null || activity == null || activity.isFinishing()) {
                    onInsertStateChanged(false);
                    return;
                }
                onInsertStateChanged(true);
                // Plays in portrait with video sound turned off.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)//设置视频是否以横屏模式播放
                        .build();
                config.setVideoSoundEnable(false);
                ad.showInterstitialAd(activity, config);
            } catch (Throwable e) {
                e.printStackTrace();
                onError(0, e.getMessage());
            }
        }

        @Override
        public void onAtInterstitialLoad(final ATInterstitial interstitial) {
            AdLogger.debug("InsertManager", "onSuccess:ATInterstitial");
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (interstitial == null || activity == null || activity.isFinishing()) {
                onInsertStateChanged(false);
                return;
            }
            onInsertStateChanged(true);
            interstitial.show(activity);
        }

        @Override
        public void onGdtInterstitialLoad(UnifiedInterstitialAD ad) {
            if (!isReady()) return;
            AdLogger.debug("InsertManager", "onSuccess:UnifiedInterstitialAD");
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (ad == null || activity == null || activity.isFinishing()) {
                onInsertStateChanged(false);
                return;
            }
            onInsertStateChanged(true);
            ad.show(activity);
        }

        @Override
        public void onClose() {
            onInsertStateChanged(false);
            AdLogger.debug("InsertManager", "onClose");
            TtAdManager.getInstance().clearInsertCache();
            AdManager.getInstance().clearInterstitial();
            KsAdManager.getInstance().resetInterstitial();
            AdTopOnManager.getInstance().clearInterstitial();
            if (callback != null) {
                callback.onResult(clicked);
            }
            cacheInsertAd();
        }

        @Override
        public void onError(int code, String message) {
            onInsertStateChanged(false);
            AdLogger.debug("InsertManager", "onError,code:" + code + ",message:" + message);
            if (callback != null) {
                callback.onError(code, message);
            }
        }

        @Override
        public void onShow() {
            onInsertStateChanged(true);
            AdLogger.debug("InsertManager", "onShow");
        }

        @Override
        public void onClickCode(final int code) {
            AdLogger.debug("InsertManager", "onClick");
            clicked = true;
        }
    };
}
