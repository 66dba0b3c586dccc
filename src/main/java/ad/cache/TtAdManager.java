/*
 * Wraps the TTAdSdk library in a single shared instance that starts the SDK, loads splash,
 * reward-video, full-screen-video and interstitial ads, and forwards SDK events to the app's own
 * listener interfaces and to AdStatistics. Each load method checks the same conditions in order:
 * isReady, then app id, then slot id, then an initialised adManager. It then stores the caller's
 * listener in a shared field and either reuses an ad kept from an earlier load or requests a new
 * one. The SDK callbacks read those listener fields when they fire, so events go to whichever
 * caller set the field last. The clear*Cache methods reset each ad and listener pair. initSdk must
 * succeed before any load can proceed, because only its success callback sets adManager.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ad.callback.InterstitialAdListener;
import app.ad.callback.RewardVideoAdListener;
import app.ad.callback.SplashAdListener;
import app.ad.constants.AdCodes;
import app.ad.support.AdLogger;
import app.ad.support.PrefsStore;
import app.ad.support.ScreenUtils;
import app.ad.support.ValueUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * isReady and getContext come from ActivityTracker. Apart from getInstance nothing here
 * synchronizes, and every field is public and mutable. Each ad slot therefore holds at most one
 * pending listener and one kept ad at a time.
 */
public final class TtAdManager extends ActivityTracker {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static TtAdManager sInstance;
    /**
     * Cached app id. saveAppId writes both this field and the tt_app_id preference, and getAppId
     * refills the field from that preference when it is empty.
     */
    public String appId;
    /**
     * Last debug flag given to initSdk, reused when getAdManager has to run initialisation again.
     */
    public boolean debugMode;
    /**
     * Set only in initSdk's success callback. While it is null, every load method fails with the
     * init-error string and getAdManager retries initSdk.
     */
    public TTAdManager adManager;
    /**
     * Created once from adManager by getAdNative(Context) and reused for all later loads, whatever
     * context is passed afterwards.
     */
    public TTAdNative adNative;
    /**
     * Listener of the latest loadSplash call; clearSplashCache nulls it together with splashAd.
     */
    public SplashAdListener splashCallback;
    /**
     * Holds a loaded splash ad only when it arrived while no listener was set; the next loadSplash
     * hands it out instead of making a request.
     */
    public TTSplashAd splashAd;
    /**
     * Shared by loadRewardVideo and loadFullScreenVideo. Whichever ran last receives the events of
     * both ad kinds, and clearRewardCache or clearFullScreenCache nulls it for both.
     */
    public RewardVideoAdListener videoCallback;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Kept ad for loadFullScreenVideo, separate from fullScreenAd, which the interstitial path
     * uses.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Listener for both interstitial modes, replaced on every loadInsert, loadNewInsert,
     * showInsert and showFullScreenAd call.
     */
    public InterstitialAdListener insertCallback;
    /**
     * Express interstitial, used only when useFullScreenInsert is false.
     */
    public TTNativeExpressAd insertExpressAd;
    /**
     * Selects the interstitial mode for loadInsert, showInsert, isAdReady and clearInsertCache.
     * true uses full-screen video ads held in fullScreenAd; false uses native express ads held in
     * insertExpressAd.
     */
    public static boolean useFullScreenInsert = true;
    /**
     * Full-screen interstitial. Unlike the other kept ads, it is stored on every successful load,
     * even when a listener is present.
     */
    public TTFullScreenVideoAd fullScreenAd;

    /**
     * Creates the instance lazily with double-checked locking. The second null test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static TtAdManager getInstance() {
        if (null == sInstance) {
            synchronized (TtAdManager.class) {
                if (null == sInstance) {
                    sInstance = new TtAdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads a full-screen video ad that serves as the interstitial. Each failed check reports
     * through listener.onError with code 0. On success fullScreenAd is set before
     * onTtFullScreenLoad is called, so showFullScreenAd can display it later. It stays set until
     * onAdClose, clearInsertCache or a load error.
     */
    public void loadNewInsert(final String postid, InterstitialAdListener listener) {
        AdLogger.debug("AdTTManager", "loadNewInsert-->postid:" + postid);
        if (!isReady()) {
            if (null != listener) {
                listener.onError(0, "not applicable");
            }
        } else {
            if (TextUtils.isEmpty(getAppId())) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
                }
                return;
            }
            if (TextUtils.isEmpty(postid)) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
                }
                return;
            }
            // adManager is read directly rather than through getAdManager, so a load never starts
            // initialisation itself. It fails until initSdk's success callback has run.
            if (null == adManager) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_init_error());
                }
                return;
            }
            // Stored before the request because the SDK callbacks read insertCallback when they
            // fire, not when the request is made.
            this.insertCallback = listener;
            // An ad still held from an earlier load is reused. It is released in onAdClose or in
            // clearInsertCache.
            if (null != fullScreenAd) {
                if (null != listener) {
                    listener.onTtFullScreenLoad(fullScreenAd);
                }
                return;
            }
            // The express width is the screen width in dp minus 60, e.g. 360 dp gives 300 dp; the
            // height is passed as 0.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(postid) //广告位ID
                    .setExpressViewAcceptedSize(ScreenUtils.getInstance().getScreenWidthDp() - 60, 0)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL) //设置广告播放方向
                    .setAdLoadType(TTAdLoadType.LOAD) //标注此次的广告请求为预加载（当做缓存）还是实时加载
                    .build();
            // getAdNative goes through getAdManager, which returns a non-null manager here because
            // of the adManager check above.
            getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK code is reported as a string (code + "") under the default scene and
                    // the interstitial type.
                    AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid, code + "", message);
                    AdLogger.error("AdTTManager", "loadNewInsert-->onError,code:" + code + ",message:" + message);
                    if (null != insertCallback) {
                        insertCallback.onError(code, message);
                    }
                    fullScreenAd = null;
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // A null ad from the SDK counts as a failure with code 0 and an empty message.
                    if (null != ttFullScreenVideoAd) {
                        // Stored before the interaction listener is attached, so showFullScreenAd
                        // finds the ad even if it is called from inside onTtFullScreenLoad.
                        fullScreenAd = ttFullScreenVideoAd;
                        AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid);
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid);
                                if (null != insertCallback) {
                                    insertCallback.onShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if (null != insertCallback) {
                                    // Clicks are reported as onClickCode(1) in both interstitial
                                    // modes.
                                    insertCallback.onClickCode(1);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                if (null != insertCallback) {
                                    insertCallback.onClose();
                                }
                                // Releasing the ad makes the next loadNewInsert send a fresh
                                // request instead of handing back the shown ad; insertCallback is
                                // left in place.
                                fullScreenAd = null;
                            }

                            @Override
                            public void onVideoComplete() {
                                //视频播放完成回调
                            }

                            @Override
                            public void onSkippedVideo() {
                                //跳过视频回调
                            }
                        });
                        if (null != insertCallback) {
                            insertCallback.onTtFullScreenLoad(fullScreenAd);
                        }
                    } else {
                        if (null != insertCallback) {
                            insertCallback.onError(0, "");
                        }
                        fullScreenAd = null;
                    }
                }

                // The cache-ready callbacks are ignored; the ad is handed out as soon as
                // onFullScreenVideoAdLoad fires.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                }

                @Override
                public void onFullScreenVideoCached() {

                }
            });
        }
    }

    /**
     * 加载激励广告
     */
    public void loadRewardVideo(final String postId, final String scene, RewardVideoAdListener listener) {
        // Loads one reward video sized to the full screen in pixels. A not-ready SDK or a missing
        // adManager is reported through listener.onError. A missing app id or slot id goes to
        // onFail tagged TYPE_REWARD. A kept rewardVideoAd is returned through onTtRewardLoad with
        // no request.
        AdLogger.debug("AdTTManager", "loadRewardVideo-->postid:" + postId + ",scene:" + scene);
        if (!isReady()) {
            if (null != listener) {
                listener.onError(0, "not applicable");
            }
        } else {
            if (TextUtils.isEmpty(getAppId())) {
                if (null != listener) {
                    listener.onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
                }
                return;
            }
            if (TextUtils.isEmpty(postId)) {
                if (null != listener) {
                    listener.onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
                }
                return;
            }
            if (null == adManager) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_init_error());
                }
                return;
            }
            // Overwrites any listener still waiting on loadFullScreenVideo, since both methods
            // share videoCallback.
            this.videoCallback = listener;
            if (null != rewardVideoAd) {
                if (null != listener) {
                    listener.onTtRewardLoad(rewardVideoAd);
                }
                return;
            }
            if (null != listener) {
                // onLoadStart fires only when a real request is made, not when a kept ad is
                // returned.
                listener.onLoadStart();
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(postId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
            getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.error("AdTTManager", "loadRewardVideo-->onError,code:" + code + ",message:" + message);
                    // The caller's scene goes to statistics for reward ads; splash and
                    // interstitial ads report SCENE_DEFAULT.
                    AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_PANGLE, scene, AdCodes.TYPE_REWARD, postId, code + "", message);
                    if (null != videoCallback) {
                        videoCallback.onFail(AdCodes.TYPE_REWARD, code, message);
                    }
                    // clearRewardCache also nulls videoCallback, so no later event reaches this
                    // listener.
                    clearRewardCache();
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_PANGLE, scene, AdCodes.TYPE_REWARD, postId);
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdStatistics.getInstance().reportShow(AdCodes.SOURCE_PANGLE, scene, AdCodes.TYPE_REWARD, postId);
                            if (null != videoCallback) {
                                videoCallback.onShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (null != videoCallback) {
                                videoCallback.onClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            // Both the ad and videoCallback are dropped around onClose, so later
                            // SDK events for this ad reach no listener.
                            rewardVideoAd = null;
                            if (null != videoCallback) {
                                videoCallback.onClose();
                            }
                            videoCallback = null;
                        }

                        @Override
                        public void onVideoComplete() {
                            // onVideoComplete is forwarded as onRewardComplete; verification
                            // arrives separately through onRewardVerify.
                            if (null != videoCallback) {
                                videoCallback.onRewardComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        // Only a verified reward is forwarded as onRewardVerify.
                        @Override
                        public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
                            if (verify && null != videoCallback) {
                                videoCallback.onRewardVerify();
                            }
                        }

                        @Override
                        public void onRewardArrived(boolean verify, int type, Bundle extra) {
                        }

                        @Override
                        public void onVideoError() {
                            if (null != videoCallback) {
                                // The play-error template is formatted with an empty string as its
                                // argument, and the failure is tagged TYPE_REWARD with code 0.
                                videoCallback.onFail(AdCodes.TYPE_REWARD, 0, String.format(ValueUtils.getInstance().getStrings().getAd_play_error(), ""));
                            }
                            clearRewardCache();
                        }
                    });
                    // When a listener is waiting, the ad goes straight to it and is not kept. Only
                    // if videoCallback was cleared while the request ran is the ad stored in
                    // rewardVideoAd for the next loadRewardVideo.
                    if (null != videoCallback) {
                        videoCallback.onTtRewardLoad(ttRewardVideoAd);
                    } else {
                        rewardVideoAd = ttRewardVideoAd;
                    }
                }

                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                }
            });
        }
    }

    /**
     * Loads one splash ad sized to the full screen, in pixels for images and in dp for express
     * views, with a 5000 ms load timeout. Every failed check reports through onError. Error,
     * timeout, skip and natural end all call clearSplashCache, which drops the listener, so each
     * splash sequence ends that listener's events.
     */
    public void loadSplash(final String postId, SplashAdListener listener) {
        AdLogger.debug("AdTTManager", "loadSplash-->postid:" + postId);
        if (!isReady()) {
            if (null != listener) {
                listener.onError(0, "not applicable");
            }
        } else {
            if (TextUtils.isEmpty(getAppId())) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
                }
                return;
            }
            if (TextUtils.isEmpty(postId)) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
                }
                return;
            }
            if (null == adManager) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_init_error());
                }
                return;
            }
            this.splashCallback = listener;
            // A splash kept from a load that finished with no listener is handed out directly.
            if (null != splashAd) {
                if (null != listener) {
                    listener.onTtSplashLoad(splashAd);
                }
                return;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(postId)
                    .setAdCount(1)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                    .setExpressViewAcceptedSize(ScreenUtils.getInstance().getScreenWidthDp(), ScreenUtils.getInstance().getScreenHeightDp())
                    .build();

            getAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.error("AdTTManager", "loadSplash-->onError,code:" + code + ",message:" + message);
                    AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, postId, code + "", message);
                    if (null != splashCallback) {
                        splashCallback.onError(code, message);
                    }
                    clearSplashCache();
                }

                @Override
                public void onTimeout() {
                    // The SDK reports timeout separately from onError. The listener gets
                    // onTimeOut, and the slot is reset the same way as on an error.
                    if (null != splashCallback) {
                        splashCallback.onTimeOut();
                    }
                    clearSplashCache();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, postId);
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (null != splashCallback) {
                                splashCallback.onClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdStatistics.getInstance().reportShow(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, postId);
                            if (null != splashCallback) {
                                splashCallback.onShow();
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            if (null != splashCallback) {
                                // Skip and natural end both map to onClose, so the listener cannot
                                // tell them apart.
                                splashCallback.onClose();
                            }
                            clearSplashCache();
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (null != splashCallback) {
                                splashCallback.onClose();
                            }
                            clearSplashCache();
                        }
                    });
                    // Same handoff rule as for reward ads: the splash is stored only when
                    // splashCallback was cleared before the load returned.
                    if (null != splashCallback) {
                        splashCallback.onTtSplashLoad(ttSplashAd);
                    } else {
                        splashAd = ttSplashAd;
                    }
                }
            }, 5000);
        }
    }

    /**
     * Resets the full-screen video slot. Because videoCallback is shared, this also detaches a
     * listener waiting on a reward load.
     */
    public void clearFullScreenCache() {
        this.fullScreenVideoAd=null;
        this.videoCallback=null;
    }

    /**
     * Clears only the ad field of the mode currently selected by useFullScreenInsert, plus the
     * shared interstitial listener.
     */
    public void clearInsertCache() {
        if (useFullScreenInsert) {
            this.fullScreenAd=null;
        }else{
            this.insertExpressAd =null;
        }
        this.insertCallback=null;
    }

    /**
     * Called on a reward load error and on a video error, as well as by callers; it also drops the
     * shared videoCallback.
     */
    public void clearRewardCache() {
        this.rewardVideoAd=null;
        this.videoCallback=null;
    }

    public void clearSplashCache() {
        this.splashAd=null;
        this.splashCallback =null;
    }

    /**
     * 保存appid
     */
    public void saveAppId(String appId) {
        // Kept in memory and under the tt_app_id preference; getAppId falls back to that
        // preference whenever the field is empty.
        this.appId = appId;
        PrefsStore.getInstance().putString("tt_app_id", this.appId);
    }

    /**
     * Dispatches on useFullScreenInsert. Full-screen mode delegates to showFullScreenAd; express
     * mode shows insertExpressAd over the current activity from AdTopOnManager. A missing ad, a
     * missing or finishing activity, or any Throwable while showing reports onError and resets the
     * interstitial slot.
     */
    public void showInsert(InterstitialAdListener listener) {
        if (useFullScreenInsert) {
            showFullScreenAd(listener);
            return;
        } else {
            // Set only in express mode; showFullScreenAd sets the listener itself.
            this.insertCallback = listener;
        }
        try {
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (null != insertExpressAd&&null!=activity && !activity.isFinishing()) {
                insertExpressAd.showInteractionExpressAd(activity);
            } else {
                if (null != insertCallback) {
                    insertCallback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                }
                clearInsertCache();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != insertCallback) {
                // e.getMessage() may be null and is passed on as it is.
                insertCallback.onError(0, e.getMessage());
            }
            clearInsertCache();
        }
    }

    /**
     * Shows the fullScreenAd kept by loadNewInsert on the current activity, using the
     * GAME_GIFT_BONUS scene and a null custom scene name. The listener passed here replaces
     * insertCallback, so this ad's show, click and close events go to it rather than to the
     * listener used at load time.
     */
    public void showFullScreenAd(InterstitialAdListener listener) {
        this.insertCallback = listener;
        try {
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (null != fullScreenAd&&null!=activity && !activity.isFinishing()) {
                fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            } else {
                if (null != insertCallback) {
                    insertCallback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                }
                clearInsertCache();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != insertCallback) {
                insertCallback.onError(0, e.getMessage());
            }
            clearInsertCache();
        }
    }

    /**
     * Retries initialisation with the stored app id and debug flag. It then returns adManager as
     * it stands after initSdk returns, which is still null if the SDK has not yet called success.
     */
    public TTAdManager getAdManager() {
        if (null == adManager) {
            initSdk(getContext(), getAppId(), debugMode);
        }
        return adManager;
    }


    public TTAdNative getAdNative() {
        // Uses the context held by AdTopOnManager.
        return getAdNative(AdTopOnManager.getInstance().getContext());
    }

    public TTAdNative getAdNative(Context context) {
        if (null == adNative) {
            adNative = getAdManager().createAdNative(context);
        }
        return adNative;
    }

    public String getAppId() {
        // Reloads from the tt_app_id preference whenever the field is null or empty, with null as
        // the default when nothing is stored.
        if (TextUtils.isEmpty(appId)) {
            appId = PrefsStore.getInstance().getString("tt_app_id", null);
        }
        return appId;
    }


    /**
     * Reports whether the ad of the selected interstitial mode is kept. In express mode an ad
     * handed straight to a listener is not kept, so this returns false even though the listener
     * holds the ad.
     */
    public boolean isAdReady() {
        if (useFullScreenInsert) {
            return hasFullScreenAd();
        }else{
            return null != this.insertExpressAd;
        }
    }

    public boolean hasFullScreenAd() {
        return null != this.fullScreenAd;
    }

    /**
     * Stores the app id and debug flag first, then returns without initialising when getAppId is
     * empty. The app name comes from AdTopOnManager. adManager is set only in success; fail leaves
     * it null, so loads keep reporting the init error and getAdManager retries on its next call.
     */
    public final void initSdk(Context context, String appid, boolean debug) {
        AdLogger.debug("AdTTManager", "initSdk-->appid:" + appid + ",debug:" + debug);
        saveAppId(appid);
        this.debugMode = debug;
        if (TextUtils.isEmpty(getAppId())) {
            return;
        }
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(getAppId())
                        .useTextureView(false) //是否使用TextureView控件播放视频
                        .appName(AdTopOnManager.getInstance().getAppName())
                        .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(debug) //是否输出调试日志
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)  //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        // Fetched from TTAdSdk once initialisation succeeds; this is the only
                        // place adManager is assigned.
                        adManager = TTAdSdk.getAdManager();
                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                }
        );
    }

    /**
     * Same flow as loadRewardVideo, but for a full-screen video ad kept in fullScreenVideoAd, with
     * failures tagged TYPE_FULLSCREEN. Load errors are only logged, not sent to AdStatistics, and
     * the scene appears only in the log line.
     */
    public void loadFullScreenVideo(final String postId, final String scene, RewardVideoAdListener listener) {
        AdLogger.debug("AdTTManager", "loadFullVideo-->postid:" + postId + ",scene:" + scene);
        if (!isReady()) {
            if (null != listener) {
                listener.onError(0, "not applicable");
            }
        } else {
            if (TextUtils.isEmpty(getAppId())) {
                if (null != listener) {
                    listener.onFail(AdCodes.TYPE_FULLSCREEN, 0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
                }
                return;
            }
            if (TextUtils.isEmpty(postId)) {
                if (null != listener) {
                    listener.onFail(AdCodes.TYPE_FULLSCREEN, 0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
                }
                return;
            }
            if (null == adManager) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_init_error());
                }
                return;
            }
            // Replaces any reward listener waiting on the shared videoCallback.
            this.videoCallback = listener;
            if (null != fullScreenVideoAd) {
                if (null != listener) {
                    listener.onTtFullScreenLoad(fullScreenVideoAd);
                }
                return;
            }
            if (null != listener) {
                listener.onLoadStart();
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(postId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
            getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLogger.error("AdTTManager", "loadFullVideo-->onError,code:" + code + ",message:" + message);
                    if (null != videoCallback) {
                        videoCallback.onFail(AdCodes.TYPE_FULLSCREEN, code, message);
                    }
                    clearFullScreenCache();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (null != videoCallback) {
                                videoCallback.onShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (null != videoCallback) {
                                videoCallback.onClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (null != videoCallback) {
                                videoCallback.onClose();
                            }
                            // Close resets the slot after onClose, detaching the shared
                            // videoCallback.
                            clearFullScreenCache();
                        }

                        @Override
                        public void onVideoComplete() {
                            if (null != videoCallback) {
                                // Full playback is reported through onRewardComplete, the same
                                // method reward videos use.
                                videoCallback.onRewardComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The ad is kept in fullScreenVideoAd only when no listener is waiting.
                    if (null != videoCallback) {
                        videoCallback.onTtFullScreenLoad(ttFullScreenVideoAd);
                    } else {
                        fullScreenVideoAd = ttFullScreenVideoAd;
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                }
            });
        }
    }

    /**
     * Entry point for interstitials. In full-screen mode it delegates entirely to loadNewInsert;
     * otherwise it loads one native express interstitial after the same checks.
     */
    public void loadInsert(final String postid, InterstitialAdListener listener) {
        if (useFullScreenInsert) {
            loadNewInsert(postid, listener);
            return;
        }
        if (!isReady()) {
            if (null != listener) {
                listener.onError(0, "not applicable");
            }
        } else {
            AdLogger.debug("AdTTManager", "loadInsert-->postid:" + postid);
            if (TextUtils.isEmpty(getAppId())) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
                }
                return;
            }
            if (TextUtils.isEmpty(postid)) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
                }
                return;
            }
            if (null == adManager) {
                if (null != listener) {
                    listener.onError(0, ValueUtils.getInstance().getStrings().getAd_init_error());
                }
                return;
            }
            this.insertCallback = listener;
            // With a kept express ad and a listener, the ad is rendered again instead of being
            // handed out. The render result arrives through the interaction listener attached at
            // load time. With no listener, nothing happens.
            if (null != insertExpressAd) {
                if (null != listener) {
                    insertExpressAd.render();
                }
                return;
            }
            // The image size is fixed at 640 by 320, while the express width follows the screen as
            // in loadNewInsert.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(postid) //广告位ID
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(ScreenUtils.getInstance().getScreenWidthDp() - 60, 0)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp
                    .setImageAcceptedSize(640, 320)
                    .build();
            getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid, code + "", message);
                    AdLogger.error("AdTTManager", "loadInsert-->onError,code:" + code + ",message:" + message);
                    if (null != insertCallback) {
                        insertCallback.onError(code, message);
                    }
                    clearInsertCache();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty list counts as a failure with the unknown-ad string;
                    // otherwise only the first ad is used.
                    if (null != list && list.size() > 0) {
                        AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid);
                        TTNativeExpressAd ttNativeExpressAd = list.get(0);
                        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                // Dismissal releases the kept ad before onClose, so isAdReady
                                // turns false.
                                insertExpressAd = null;
                                if (null != insertCallback) {
                                    insertCallback.onClose();
                                }
                            }

                            @Override
                            public void onAdClicked(View view, int type) {
                                if (null != insertCallback) {
                                    insertCallback.onClickCode(1);
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_PANGLE, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid);
                                if (null != insertCallback) {
                                    insertCallback.onShow();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure is reported and then resets the interstitial
                                // slot, dropping the listener.
                                if (null != insertCallback) {
                                    insertCallback.onError(code, msg);
                                }
                                clearInsertCache();
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                            }
                        });
                        // render() starts before the handoff. Success needs no action here;
                        // failure arrives through onRenderFail.
                        ttNativeExpressAd.render();
                        // The ad is stored in insertExpressAd only when no listener is waiting.
                        if (null != insertCallback) {
                            insertCallback.onTtExpressLoad(ttNativeExpressAd);
                        } else {
                            insertExpressAd = ttNativeExpressAd;
                        }
                    } else {
                        if (null != insertCallback) {
                            insertCallback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                        }
                        clearInsertCache();
                    }
                }
            });
        }
    }
}
