/*
 * Wraps the AnyThink SDK for three ad formats: splash, reward video and interstitial. initSdk
 * stores the app id and key, also persisting them through PrefsStore, and initialises the SDK.
 * Each load method checks readiness, app id and placement id in that order and reports the first
 * miss to the caller's listener. Otherwise it builds an SDK ad object whose listener forwards SDK
 * events both to the caller and to AdStatistics. Each format keeps one ad object and one caller
 * listener in fields, so a new load call replaces the listener that receives events from an ad
 * already in flight. Those fields are emptied when an ad closes, fails or is cleared, which lets
 * the following load create a fresh ad.
 */
package ad.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import app.ad.callback.InterstitialAdListener;
import app.ad.callback.RewardVideoAdListener;
import app.ad.callback.SplashAdListener;
import app.ad.constants.AdCodes;
import app.ad.support.AdLogger;
import app.ad.support.PrefsStore;
import app.ad.support.ValueUtils;

/**
 * Inherits isReady, getCurrentActivity and init from ActivityTracker; every load call is refused
 * while isReady returns false.
 */
public class AdTopOnManager extends ActivityTracker {
    public String appId;
    public String appKey;
    public String appName;

    public Context appContext;
    /**
     * Starts as true and is overwritten only when initSdk gets past its app-id check.
     */
    public boolean debugMode = true;

    /**
     * Set from the network id of the reward video being played or clicked, after conversion by
     * resolveNetworkName.
     */
    public String networkName;

    /**
     * At most one ad object per format is held; null means the next load call builds and requests
     * a new one.
     */
    public ATSplashAd splashAd;
    public ATRewardVideoAd rewardVideoAd;
    public ATInterstitial interstitialAd;

    /**
     * Listener of the latest call for each format; SDK callbacks read these fields when the event
     * fires, not the listener that was current when the ad was loaded.
     */
    public SplashAdListener splashListener;
    public RewardVideoAdListener rewardListener;
    public InterstitialAdListener interstitialListener;

    public static volatile AdTopOnManager instance = null;

    /**
     * Same double-checked locking on a volatile field as the other shared managers.
     */
    public static AdTopOnManager getInstance() {
        if (instance == null) {
            synchronized (AdTopOnManager.class) {
                if (instance == null) {
                    instance = new AdTopOnManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in the order readiness, app id, placement id, and the first miss ends the call. A
     * tracker that is not ready is reported through onError; the two missing ids go through onFail
     * with TYPE_REWARD. This differs from the interstitial and splash loaders, which use onError
     * for all three checks.
     */
    public void loadRewardVideo(String postid, String scene, RewardVideoAdListener callback) {
        AdLogger.debug("AdTopOnManager", "loadRewardVideo-->postid:" + postid + ",scene:" + scene);
        if (!isReady()) {
            if (callback != null) {
                callback.onError(0, "not applicable");
            }
            return;
        }
        if (TextUtils.isEmpty(getAppId())) {
            if (callback != null) {
                callback.onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (callback != null) {
                callback.onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        rewardListener = callback;
        // An already loaded reward ad is handed back at once, with no new request and no
        // statistics event. An ad that exists but is not yet ready is replaced by a new one below.
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            if (rewardListener != null) {
                rewardListener.onAtRewardLoad(rewardVideoAd);
            }
            return;
        }
        if (rewardListener != null) {
            rewardListener.onLoadStart();
        }
        // Built with the cached application context, so loading a reward video does not need an
        // Activity.
        rewardVideoAd = new ATRewardVideoAd(AdTopOnManager.getInstance().getContext(), postid);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // A request is recorded only when the load succeeds; failed loads go to
                // reportFailure instead.
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_TOPON, scene, AdCodes.TYPE_REWARD, postid);
                if (rewardListener != null) {
                    rewardListener.onAtRewardLoad(rewardVideoAd);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                AdLogger.error("AdTopOnManager", "loadRewardVideo-->onRewardedVideoAdFailed,code:" + adError.getCode() +
                        ",message:" + adError.getDesc() + ",error:" + adError.getFullErrorInfo());
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_TOPON, scene, AdCodes.TYPE_REWARD, postid, "" + adError.getCode(), adError.getFullErrorInfo());
                // Clearing the ad before notifying means a retry from inside onFail builds a new
                // ad instead of reusing the failed one.
                rewardVideoAd = null;
                if (rewardListener != null) {
                    rewardListener.onFail(AdCodes.TYPE_REWARD, mapErrorCode(adError), adError.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // The network name is refreshed at play start and again on click, so
                // getNetworkName reflects the ad currently playing.
                setNetworkName(resolveNetworkName(atAdInfo.getNetworkFirmId()));
                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_TOPON, scene, AdCodes.TYPE_REWARD, postid);
                if (rewardListener != null) {
                    // The eCPM the SDK reports for this impression reaches the caller at play
                    // start, before any reward event.
                    rewardListener.onRewardMoney(atAdInfo.getEcpm());
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // Unlike the close handler, a play failure drops the ad but keeps the listener.
                // The message is the play-error template formatted with an empty string.
                rewardVideoAd = null;
                if (rewardListener != null) {
                    rewardListener.onFail(AdCodes.TYPE_REWARD, 0, String.format(ValueUtils.getInstance().getStrings().getAd_play_error(), ""));
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                setNetworkName(resolveNetworkName(atAdInfo.getNetworkFirmId()));
                if (rewardListener != null) {
                    rewardListener.onClick();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // The listener is notified before being nulled so that onClose still reaches it;
                // the next loadRewardVideo must supply a listener again.
                rewardVideoAd = null;
                if (rewardListener != null) {
                    rewardListener.onClose();
                }
                rewardListener = null;
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardListener != null) {
                    // onRewardVerify is driven by the SDK's reward event, separately from play
                    // start and close.
                    rewardListener.onRewardVerify();
                }
            }
        });
        rewardVideoAd.load();
    }

    /**
     * Drops the ad and its listener without calling the SDK. Events still arriving from the
     * dropped ad find a null listener field and are ignored until another load sets one.
     */
    public void clearRewardVideo() {
        rewardVideoAd = null;
        rewardListener = null;
    }

    public void clearInterstitial() {
        interstitialAd = null;
        interstitialListener = null;
    }

    public void clearSplash() {
        splashAd = null;
        splashListener = null;
    }

    /**
     * Remaps three SDK network ids (15, 28 and 8 become 1, 5 and 3), leaves every other id
     * unchanged and converts the result to text. For example, 28 gives intToString(5) and 42 gives
     * intToString(42).
     */
    public String resolveNetworkName(int networkId) {
        int value = networkId;
        if (15 == value) {
            value = 1;
        } else if (28 == value) {
            value = 5;
        } else if (8 == value) {
            value = 3;
        }
        return ValueUtils.getInstance().intToString(value);
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    /**
     * Also persisted, so getAppId can recover the id once the field is empty; an empty id is
     * stored as given.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        PrefsStore.getInstance().putString("app_id", appId);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
        PrefsStore.getInstance().putString("app_key", appKey);
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitial(InterstitialAdListener callback) {
        // The listener is replaced before any check, so errors from this call and the later show
        // events of the ad go to this callback.
        interstitialListener = callback;
        try {
            // A null Activity makes the isFinishing call throw; the catch below turns that into
            // onError with the exception message and clears the interstitial state.
            Activity activity = getCurrentActivity();
            // Fails when no interstitial has finished loading or the current Activity is
            // finishing; in either case the state is cleared so the next load starts fresh.
            if (interstitialAd == null || !interstitialAd.isAdReady() || activity.isFinishing()) {
                if (interstitialListener != null) {
                    interstitialListener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                }
                clearInterstitial();
            } else {
                // Show, click and close events arrive later through the listener installed in
                // loadInterstitialInActivity.
                interstitialAd.show(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (interstitialListener != null) {
                interstitialListener.onError(0, e.getMessage());
            }
            clearInterstitial();
        }
    }

    @Override
    public Context getContext() {
        // Resolved once and cached; initSdk sets it directly, and before that the current
        // Application is looked up by reflection.
        if (appContext != null) {
            return appContext;
        }
        appContext = findCurrentApplication();
        return appContext;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Falls back to the value saved under app_id whenever the field is null or empty, so an id
     * stored earlier through setAppId is recovered.
     */
    public String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = PrefsStore.getInstance().getString("app_id", null);
        }
        return appId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = PrefsStore.getInstance().getString("app_key", null);
        }
        return appKey;
    }

    /**
     * Reads app_name from PrefsStore whenever the field is null or empty.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = PrefsStore.getInstance().getString("app_name", null);
        }
        return appName;
    }

    /**
     * Calls ActivityThread.currentActivityThread() and getApplication() by reflection. Any
     * failure, such as a missing class or method, returns null; getContext then stores null and
     * tries the lookup again on its next call.
     */
    public final Context findCurrentApplication() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);
            return (Context) activityThread.getClass().getMethod("getApplication").invoke(activityThread);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for any held interstitial, even one still loading; showInterstitial checks isAdReady
     * itself.
     */
    public boolean hasInterstitialAd() {
        return interstitialAd != null;
    }

    /**
     * The tracker is initialised and both ids are stored before the empty-id check. An empty app
     * id therefore still records the application and persists the empty values, but leaves the SDK
     * uninitialised and debugMode unchanged.
     */
    public void initSdk(Application application, String appId, String appKey, String channel, String appName, boolean isTestMode) {
        super.init(application);
        AdLogger.debug("AdTopOnManager", "initSdk-->appId:" + appId + ",appKey:***" + ",channel:" + channel + ",appName:" + appName + ",debug:" + isTestMode);
        appContext = application.getApplicationContext();
        setAppId(appId);
        setAppKey(appKey);
        if (TextUtils.isEmpty(getAppId())) {
            return;
        }
        ATSDK.init(application, getAppId(), getAppKey());
        this.debugMode = isTestMode;
        //开启调试日志
        ATSDK.setNetworkLogDebug(debugMode);
        //开启调试logo
        ATSDK.setAdLogoVisible(debugMode);

        // A null or empty channel leaves the SDK channel unset.
        if (!TextUtils.isEmpty(channel)) {
            ATSDK.setChannel(channel);
        }
    }

    /**
     * Checks run readiness, app id, placement id, then the Activity, and every miss goes to
     * onError with code 0. The Activity is only validated here; the ad itself is built with the
     * application context from getContext.
     */
    public void loadInterstitialInActivity(Activity activity, String postid, InterstitialAdListener callback) {
        AdLogger.debug("AdTopOnManager", "loadInsert-->postid:" + postid + ",app_id:" + getAppId());
        if (!isReady()) {
            if (callback != null) {
                callback.onError(0, "not applicable");
            }
            return;
        }
        if (TextUtils.isEmpty(getAppId())) {
            if (callback != null) {
                callback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postid)) {
            if (callback != null) {
                callback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        interstitialListener = callback;
        // Any non-null interstitial is returned at once, even one whose load has not finished, and
        // this call's placement id is ignored; readiness is checked only in showInterstitial.
        if (interstitialAd != null) {
            if (callback != null) {
                callback.onAtInterstitialLoad(interstitialAd);
            }
            return;
        }
        interstitialAd = new ATInterstitial(getContext(), postid);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            // 广告加载回调
            @Override
            public void onInterstitialAdLoaded() {
                // Interstitial events are reported under the default scene rather than a
                // caller-supplied scene.
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_TOPON, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid);
                // The ad object is passed back on load; showing it is a separate step through
                // showInterstitial.
                if (interstitialListener != null) {
                    interstitialListener.onAtInterstitialLoad(interstitialAd);
                }
            }

            // 广告加载失败，error中包含了失败信息
            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                AdLogger.error("AdTopOnManager", "loadInsert-->onInterstitialAdLoadFail,code:" + error.getCode() +
                        ",message:" + error.getDesc());
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_TOPON, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid, "" + error.getCode(), error.getFullErrorInfo());
                // Failures are mapped through mapErrorCode; the ad is dropped after notifying, so
                // the next load creates a new one.
                if (interstitialListener != null) {
                    interstitialListener.onError(mapErrorCode(error), error.getFullErrorInfo());
                }
                interstitialAd = null;
            }

            // 广告点击回调
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                if (interstitialListener != null) {
                    // Clicks report the remapped network id as an int through onClickCode, whereas
                    // reward clicks update networkName instead.
                    interstitialListener.onClickCode(RewardLauncher.getInstance().mapNetworkId(entity.getNetworkFirmId()));
                }
            }

            // 广告展示回调
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_TOPON, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postid);
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            // 广告关闭回调
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Only the ad is dropped on close; the listener stays set until the next load,
                // showInterstitial or clearInterstitial replaces it.
                interstitialAd = null;
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }

            // 广告视频播放开始回调
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            // 广告视频播放结束回调
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            // 广告视频播放错误回调
            @Override
            public void onInterstitialAdVideoError(AdError error) {
                // Video errors use getDesc for the message, whereas load failures use
                // getFullErrorInfo.
                if (interstitialListener != null) {
                    interstitialListener.onError(mapErrorCode(error), error.getDesc());
                }
                interstitialAd = null;
            }
        });
        interstitialAd.load();
    }

    public void loadInterstitial(String postid, InterstitialAdListener callback) {
        // Uses the Activity the tracker reports as current; if that is null or finishing, the load
        // ends with onError.
        Activity activity = getCurrentActivity();
        loadInterstitialInActivity(activity, postid, callback);
    }

    /**
     * Without a scene, reward videos are reported under the default scene.
     */
    public void loadRewardVideo(String postid, RewardVideoAdListener callback) {
        loadRewardVideo(postid, AdCodes.SCENE_DEFAULT, callback);
    }

    /**
     * 加载开屏广告
     */
    public void loadSplash(String ad_code, SplashAdListener callback) {
        loadSplashInScene(ad_code, AdCodes.SCENE_DEFAULT, callback);
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashInScene(String ad_code, String scene, SplashAdListener callback) {
        // Same checks and onError codes as the interstitial loader, without the Activity check.
        AdLogger.debug("AdTopOnManager", "loadSplash-->ad_code:" + ad_code + ",scene:" + scene);
        if (!isReady()) {
            if (callback != null) {
                callback.onError(0, "not applicable");
            }
            return;
        }
        if (TextUtils.isEmpty(getAppId())) {
            if (callback != null) {
                callback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(ad_code)) {
            if (callback != null) {
                callback.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        splashListener = callback;
        // An existing splash ad, loaded or not, is handed back with onAtSplashLoad and no new
        // request is made.
        if (splashAd != null) {
            if (callback != null) {
                callback.onAtSplashLoad(splashAd);
            }
            return;
        }
        splashAd = new ATSplashAd(AdTopOnManager.getInstance().getContext(), ad_code, new ATSplashAdListener() {
            //开屏广告关闭回调
            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                if (splashListener != null) {
                    splashListener.onClose();
                }
                // Dismiss, timeout and load failure all notify first and then clear both the ad
                // and the listener, so a splash is never reused after any of them.
                clearSplash();
            }

            //开屏广告请求超时回调
            @Override
            public void onAdLoadTimeout() {
                if (splashListener != null) {
                    splashListener.onTimeOut();
                }
                clearSplash();
            }

            //开屏广告加载完毕回调
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // isTimeout is not consulted; success is recorded and passed to whichever listener
                // is current.
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_TOPON, scene, AdCodes.TYPE_SPLASH, ad_code);
                if (splashListener != null) {
                    splashListener.onAtSplashLoad(splashAd);
                }
            }

            //开屏广告加载失败回调
            @Override
            public void onNoAdError(AdError adError) {
                AdLogger.error("AdTopOnManager", "loadSplash-->onError,code:" + adError.getCode() + ",message:" + adError.getDesc());
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_TOPON, scene, AdCodes.TYPE_SPLASH, ad_code, "" + adError.getCode(), adError.getFullErrorInfo());
                if (splashListener != null) {
                    splashListener.onError(mapErrorCode(adError), adError.getFullErrorInfo());
                }
                clearSplash();
            }

            //开屏广告点击回调
            @Override
            public void onAdClick(ATAdInfo entity) {
                if (splashListener != null) {
                    splashListener.onClick();
                }
            }

            //开屏广告展示回调
            @Override
            public void onAdShow(ATAdInfo entity) {
                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_TOPON, scene, AdCodes.TYPE_SPLASH, ad_code);
                if (splashListener != null) {
                    splashListener.onShow();
                }
            }

        }, null);
        splashAd.loadAd();
    }

    /**
     * Turns the SDK's error code into an int through ValueUtils.parseInt; a null error gives 0,
     * matching the code used for local check failures.
     */
    public final int mapErrorCode(AdError adError){
        return adError != null ? ValueUtils.getInstance().parseInt(adError.getCode()) : 0;
    }
}
