/*
 * Loads, caches and shows three kinds of ad from the com.qq.e SDK (interstitial, reward video and
 * splash) through one shared instance. Each load method first rejects the request through its
 * listener when isReady() is false or the app id or post id is empty. Otherwise it either hands
 * back the ad it already holds or builds a new SDK ad. That ad's callback forwards events to the
 * listener field and reports request, show and failure events to AdStatistics. Each ad type keeps
 * one ad object and one listener in public fields, and the callbacks read those fields when an
 * event fires, so a later call that swaps a listener redirects events from an ad already loading.
 * The clear methods null both fields so that the next load builds a fresh ad.
 */
package ad.cache;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.callback.InterstitialAdListener;
import app.ad.callback.RewardVideoAdListener;
import app.ad.callback.SplashAdListener;
import app.ad.constants.AdCodes;
import app.ad.support.AdLogger;
import app.ad.support.PrefsStore;
import app.ad.support.ValueUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class AdManager extends ActivityTracker {

    public String appId;
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance to
     * every thread.
     */
    public static volatile AdManager instance = null;

    /**
     * Reused by loadRewardVideo while hasShown() is false; nulled on close, on error or by
     * clearRewardVideo.
     */
    public RewardVideoAD rewardVideoAd;//激励视频广告
    public UnifiedInterstitialAD interstitialAd;//插屏
    /**
     * Held until dismissal, failure or clearSplash; until then loadSplash hands this ad back
     * instead of fetching a new one.
     */
    public SplashAD splashAd;

    /**
     * These listeners are read by the SDK callbacks when each event fires, not captured at load
     * time; every load or show call overwrites the matching field.
     */
    public RewardVideoAdListener rewardListener;
    public InterstitialAdListener interstitialListener;
    public SplashAdListener splashListener;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        // A null or empty field triggers a re-read of tx_app_id from PrefsStore on every call, so
        // a value stored later is still picked up.
        if (TextUtils.isEmpty(appId)) {
            appId = PrefsStore.getInstance().getString("tx_app_id", null);
        }
        return appId;
    }

    public boolean isInterstitialReady() {
        // True as soon as loadInterstitial creates the ad object, before onADReceive fires, and
        // stays true until close, failure or a clear.
        return (interstitialAd != null);
    }

    /**
     * 加载插屏
     */
    public void loadInterstitial(Activity activity, final String postId, InterstitialAdListener listener) {
        AdLogger.debug("AdTXManager", "loadInsert-->postid:" + postId);
        // Guards run in the order isReady, app id, post id, activity; the first failure reports
        // code 0 and returns without touching the cached ad or listener.
        if (!isReady()) {
            if (listener != null) {
                listener.onError(0, "not applicable");
            }
            return;
        }
        if (TextUtils.isEmpty(getAppId())) {
            if (listener != null) {
                listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        // Stored before the cache check, so the cached-ad path and any callbacks still pending
        // from an earlier load both report to this caller.
        interstitialListener = listener;
        if (interstitialAd != null) {
            if (listener != null) {
                listener.onGdtInterstitialLoad(interstitialAd);
            }
            return;
        }
        interstitialAd = new UnifiedInterstitialAD(activity, postId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // A request is reported only once an ad arrives, so a failed load is counted only
                // through reportFailure.
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_GDT, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postId);
                if (interstitialListener != null) {
                    interstitialListener.onGdtInterstitialLoad(interstitialAd);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.error("AdTXManager", "loadInsert-->onNoAD,code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_GDT, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postId,
                        adError.getErrorCode() + "", adError.getErrorMsg());
                if (interstitialListener != null) {
                    interstitialListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // Clearing after notifying lets the next loadInterstitial build a new ad instead
                // of returning the failed one.
                clearInterstitial();
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_GDT, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postId);
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onADClicked() {
                if (interstitialListener != null) {
                    interstitialListener.onClickCode(3);
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                // Only the ad is dropped here; the listener stays set until a later load, show or
                // clear replaces it.
                interstitialAd = null;
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
                // A render failure is reported with code 0 and a fixed message, and unlike onNoAD
                // sends nothing to AdStatistics.
                if (interstitialListener != null) {
                    interstitialListener.onError(0, "preview error");
                }
                clearInterstitial();
            }
        });
        // The result arrives later through onADReceive, or through onNoAD on failure.
        interstitialAd.loadAD();
    }

    /**
     * 加载插屏
     */
    public void loadInterstitialCurrent(final String postId, InterstitialAdListener listener) {
        // If AdTopOnManager has no current activity, or it is finishing, loadInterstitial reports
        // the context error.
        loadInterstitial(AdTopOnManager.getInstance().getCurrentActivity(), postId, listener);
    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideo(final String postId, final String scene, RewardVideoAdListener listener) {
        AdLogger.debug("AdTXManager", "loadRewardVideo-->postid:" + postId + ",scene:" + scene);
        // The isReady failure goes to onError, while the app id and post id failures below go to
        // onFail tagged TYPE_REWARD.
        if (!isReady()) {
            if (listener != null) {
                listener.onError(0, "not applicable");
            }
            return;
        }
        if (TextUtils.isEmpty(getAppId())) {
            if (listener != null) {
                listener.onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        rewardListener = listener;
        // A held ad is reused only while hasShown() is false; a shown ad falls through and is
        // replaced, and only that new-load path fires onLoadStart.
        if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
            if (rewardListener != null) {
                rewardListener.onGdtRewardLoad(rewardVideoAd);
            }
            return;
        }
        if (rewardListener != null) {
            rewardListener.onLoadStart();
        }
        // Built on AdTopOnManager's context rather than an activity, so there is no activity check
        // as in loadInterstitial.
        rewardVideoAd = new RewardVideoAD(AdTopOnManager.getInstance().getContext(), postId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // The request is counted on onVideoCached rather than onADLoad, so the listener
                // receives the ad only once its video is cached.
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_GDT, scene, AdCodes.TYPE_REWARD, postId);
                // The field may have been nulled meanwhile by a close or clearRewardVideo; the
                // listener then gets onFail with "ad is null".
                if (rewardVideoAd != null) {
                    if (rewardListener != null) {
                        rewardListener.onGdtRewardLoad(rewardVideoAd);
                    }
                } else {
                    if (rewardListener != null) {
                        rewardListener.onFail(AdCodes.TYPE_REWARD, 0, "ad is null");
                    }
                }
            }

            @Override
            public void onADShow() {
                // Only onADShow reports to AdStatistics; onADExpose below also calls onShow, so a
                // listener may receive onShow from both.
                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_GDT, scene, AdCodes.TYPE_REWARD, postId);
                if (rewardListener != null) {
                    rewardListener.onShow();
                }
            }

            @Override
            public void onADExpose() {
                if (rewardListener != null) {
                    rewardListener.onShow();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }

            @Override
            public void onADClick() {
                if (rewardListener != null) {
                    rewardListener.onClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardListener != null) {
                    rewardListener.onRewardComplete();
                }
            }

            @Override
            public void onADClose() {
                // Both the ad and the listener are dropped after onClose, so the next load creates
                // a fresh ad.
                rewardVideoAd = null;
                if (rewardListener != null) {
                    rewardListener.onClose();
                }
                rewardListener = null;
            }

            @Override
            public void onError(AdError adError) {
                AdLogger.error("AdTXManager", "loadRewardVideo-->onError,code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_GDT, scene, AdCodes.TYPE_REWARD, postId,
                        adError.getErrorCode() + "", adError.getErrorMsg());
                if (rewardListener != null) {
                    rewardListener.onFail(AdCodes.TYPE_REWARD, adError.getErrorCode(), adError.getErrorMsg());
                }
                // Clearing after onFail means a retry builds a new ad rather than reusing the
                // failed one.
                clearRewardVideo();
            }
        });
        rewardVideoAd.loadAD();
    }

    /**
     * 加载开屏
     */
    public void loadSplash(String postId, ViewGroup container, SplashAdListener listener) {
        AdLogger.debug("AdTXManager", "loadSplash-->postid:" + postId);
        if (!isReady()) {
            if (listener != null) {
                listener.onError(0, "not applicable");
            }
            return;
        }
        if (TextUtils.isEmpty(getAppId())) {
            if (listener != null) {
                listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        splashListener = listener;
        // With a held splash, a non-null listener is handed the ad to show itself; only without a
        // listener is it shown in the container, and with neither nothing happens.
        if (splashAd != null) {
            if (listener != null) {
                listener.onGdtSplashLoad(splashAd);
            } else if (container != null) {
                splashAd.showAd(container);
            }
            return;
        }
        splashAd = new SplashAD(AdTopOnManager.getInstance().getContext(), postId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (splashListener != null) {
                    splashListener.onClose();
                }
                // Dismissal ends the splash: both fields are cleared so the next load fetches
                // again.
                clearSplash();
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.error("AdTXManager", "loadSplash-->onNoAD,code:" + adError.getErrorCode() + ",message:" + adError.getErrorMsg());
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_GDT, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, postId,
                        adError.getErrorCode() + "", adError.getErrorMsg());
                if (splashListener != null) {
                    splashListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                clearSplash();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                if (splashListener != null) {
                    splashListener.onClick();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                AdStatistics.getInstance().reportShow(AdCodes.SOURCE_GDT, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, postId);
                if (splashListener != null) {
                    splashListener.onShow();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // No listener call here, so in this class a preloaded splash reaches a listener
                // only through the held-ad path of a later loadSplash.
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_GDT, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, postId);
            }
        });
        // With a container the SDK fetches and shows at once; without one it only preloads,
        // leaving splashAd set for a later call.
        if (container != null) {
            splashAd.fetchAndShowIn(container);
        } else {
            splashAd.preLoad();
        }
    }

    public void clearInterstitial() {
        // Callbacks from an ad created earlier still read these fields, so after a clear they
        // notify no one unless a later load has set a new listener.
        interstitialListener = null;
        interstitialAd = null;
    }

    public void clearRewardVideo() {
        rewardVideoAd = null;
        rewardListener = null;
    }

    public void clearSplash() {
        splashAd = null;
        splashListener = null;
    }

    public void showInterstitial(InterstitialAdListener listener) {
        // Replacing the listener sends the shown ad's events to this caller rather than the one
        // passed to loadInterstitial.
        interstitialListener = listener;
        try {
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            // The ad is shown only when one is held and the current activity is usable; otherwise
            // the unknown-ad error is reported and any held ad is discarded.
            if (interstitialAd != null && activity != null && !activity.isFinishing()) {
                interstitialAd.show(activity);
            } else {
                if (interstitialListener != null) {
                    interstitialListener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                }
                clearInterstitial();
            }
        } catch (Throwable th) {
            // Any Throwable from show is reported with its message, which may be null, and the ad
            // is then cleared.
            th.printStackTrace();
            if (interstitialListener != null) {
                interstitialListener.onError(0, th.getMessage());
            }
            clearInterstitial();
        }
    }
}
