/*
 * Requests ads through the KsAdSDK load manager in four formats (splash, reward video, full-screen
 * video and interstitial) and delivers each result to a caller listener. Each load checks, in
 * order, isReady, a non-empty app id from PrefsStore and a non-empty post id, and reports an error
 * through the listener if any check fails. The listener is stored in a field before the async
 * request, and the callbacks read that field when results arrive. If the field has been cleared by
 * then, the loaded ad is cached and returned by the next load call without a new request.
 */
package ad.cache;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ad.callback.InterstitialAdListener;
import app.ad.callback.RewardVideoAdListener;
import app.ad.callback.SplashAdListener;
import app.ad.constants.AdCodes;
import app.ad.support.AdLogger;
import app.ad.support.PrefsStore;
import app.ad.support.ValueUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public final class KsAdManager extends ActivityTracker {

    /**
     * Holds the single instance that getInstance creates with double-checked locking.
     */
    public static volatile KsAdManager instance;
    /**
     * Cached app id; getAppId fills it from PrefsStore while it is empty.
     */
    public String appId;

    /**
     * Set by each loadSplash call that passes its checks and read by the SDK callbacks when they
     * arrive, so a later call redirects the result of an earlier pending request.
     */
    public SplashAdListener splashListener;
    /**
     * Filled only when a splash load completes with no listener set; a later loadSplash hands it
     * over without clearing it.
     */
    public KsSplashScreenAd splashAd; // 快手开屏广告
    /**
     * Shared by loadRewardVideo and loadFullScreenVideo, and the reset methods of both formats set
     * it to null.
     */
    public RewardVideoAdListener rewardVideoListener;
    public KsRewardVideoAd rewardVideoAd;//快手激励广告
    public KsFullScreenVideoAd fullScreenVideoAd;//快手全屏广告
    public InterstitialAdListener interstitialListener;
    public KsInterstitialAd interstitialAd;// 快手插屏广告


    public static KsAdManager getInstance() {
        if (instance == null) {
            synchronized (KsAdManager.class) {
                if (instance == null) {
                    instance = new KsAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the post id into the numeric id KsScene needs: "12345" gives 12345L, null or empty
     * gives 0, and non-numeric text throws NumberFormatException.
     */
    public final long parsePostId(String postId) {
        if (!TextUtils.isEmpty(postId)) {
            return Long.parseLong(postId);
        }
        return 0;
    }


    /**
     * 请求快手开屏广告
     *
     * @param postId   单元id
     * @param listener 开屏广告事件状态回调
     */
    public void loadSplash(final String postId, final SplashAdListener listener) {
        loadSplash(postId, AdCodes.SCENE_DEFAULT, listener);
    }

    public void loadSplash(final String postId, final String sceneName, final SplashAdListener listener) {
        AdLogger.debug("AdKSManager", "loadSplash-->postid:" + postId);

        // isReady is false until setInitialized(true) is called; calling init alone does not make
        // loads possible.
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
        // Stored before the cache check and the request, so both the cached path and the async
        // callbacks use this listener.
        splashListener = listener;
        if (splashAd != null) {
            if (listener != null) {
                listener.onKsSplashLoad(splashAd, postId);
            }
            return;
        }
        KsScene scene = new KsScene.Builder(parsePostId(postId)).build();
        getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.error("AdKSManager", "loadSplash-->onError,code:" + code + ",message:" + msg);
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_KUAISHOU, sceneName, AdCodes.TYPE_SPLASH, postId, code + "", msg);
                // The listener is read when the callback runs rather than captured from this call,
                // so a listener set by a newer call receives this result.
                if (getSplashListener() != null) {
                    getSplashListener().onError(code, msg);
                }
                splashAd = null;

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_KUAISHOU, sceneName, AdCodes.TYPE_SPLASH, postId);
                // A listener present when the ad arrives gets it directly and nothing is cached;
                // otherwise the ad waits in splashAd for the next call.
                if (getSplashListener() != null) {
                    getSplashListener().onKsSplashLoad(ad, postId);
                } else {
                    splashAd = ad;
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    private SplashAdListener getSplashListener() {
        return splashListener;
    }


    /**
     * 加载快手激励广告
     *
     * @param postId   单元ID
     * @param listener 广告事件监听
     */
    public void loadRewardVideo(final String postId, final String sceneName, final RewardVideoAdListener listener) {
        AdLogger.debug("AdKSManager", "loadRewardVideo-->postid:" + postId + ",scene:" + sceneName);
        if (!isReady()) {
            if (listener != null) {
                listener.onError(0, "not applicable");
            }
            return;
        }
        // The readiness failure above uses onError, while a missing id here is reported through
        // onFail with the reward type code.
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
        rewardVideoListener = listener;

        if (rewardVideoAd != null) {
            if (listener != null) {
                listener.onKsRewardLoad(rewardVideoAd);
            }
            return;
        }
        // onLoadStart fires only when a real request is made, not when a cached ad is returned.
        if (listener != null) {
            listener.onLoadStart();
        }
        KsScene scene = new KsScene.Builder(parsePostId(postId)).build();
        // The callback object keeps this call's scene and post id for statistics and reads the
        // listener from the manager when results arrive.
        getLoadManager().loadRewardVideoAd(scene, new KsRewardVideoLoadListener(this, sceneName, postId));
    }


    /**
     * 激励广告快手平台-[全面屏广告]
     *
     * @param postId 单元ID
     * @param listener 广告事件监听
     */
    public void loadFullScreenVideo(final String postId, final String sceneName, final RewardVideoAdListener listener) {
        AdLogger.debug("AdKSManager", "loadFullVideo-->postid:" + postId + ",scene:" + sceneName);
        if (!isReady()) {
            if (listener != null) {
                listener.onError(0, "not applicable");
            }
            return;
        }

        if (TextUtils.isEmpty(getAppId())) {
            if (listener != null) {
                listener.onFail(AdCodes.TYPE_FULLSCREEN,0, ValueUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        // A missing post id here goes to onError, while a missing app id goes to onFail with the
        // full-screen type code.
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // A null listener keeps whatever listener is already stored, possibly one set by
        // loadRewardVideo, and that listener then receives this load's cached ad, start and
        // playback callbacks.
        if(listener!=null){
            rewardVideoListener = listener;
        }
        if (fullScreenVideoAd != null) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onKsFullScreenLoad(fullScreenVideoAd);
            }
            return;
        }

        if (rewardVideoListener != null) {
            rewardVideoListener.onLoadStart();
        }

        KsScene scene = new KsScene.Builder(parsePostId(postId)).build();
        // The full-screen path sends no statistics for the request, the show or a failure.
        getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.error("AdKSManager", "loadFullVideo-->onError,code:" + code + ",message:" + msg);
                if(getRewardVideoListener() != null){
                    getRewardVideoListener().onFail(AdCodes.TYPE_FULLSCREEN,code, msg);
                }
                // Clears both the cached full-screen ad and the shared listener, so a pending
                // reward video load also loses its listener.
                resetFullScreenVideo();
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // Only the first ad of a non-empty list is used; an empty or null list is reported
                // through onFail without a reset.
                if (list != null && list.size() > 0) {
                    final KsFullScreenVideoAd ksad = list.get(0);
                    // Playback events map onto the shared reward listener: start goes to onShow,
                    // end to onRewardComplete, skip to onRewardVerify, and dismiss or a play error
                    // lead to a reset.
                    ksad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener(){

                        @Override
                        public void onAdClicked() {
                            if (getRewardVideoListener() != null) {
                                getRewardVideoListener().onClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (getRewardVideoListener() != null) {
                                getRewardVideoListener().onClose();
                            }
                            resetFullScreenVideo();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (getRewardVideoListener() != null) {
                                getRewardVideoListener().onFail(AdCodes.TYPE_FULLSCREEN,code, String.format(ValueUtils.getInstance().getStrings().getAd_play_error(), code));
                            }
                            resetFullScreenVideo();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (getRewardVideoListener() != null) {
                                getRewardVideoListener().onShow();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (getRewardVideoListener() != null) {
                                getRewardVideoListener().onRewardComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (getRewardVideoListener() != null) {
                                getRewardVideoListener().onRewardVerify();
                            }
                        }


                    });
                    // With no listener when the ad arrives, the ad is cached and returned by the
                    // next loadFullScreenVideo.
                    if (getRewardVideoListener() != null) {
                        getRewardVideoListener().onKsFullScreenLoad(ksad);
                    } else {
                        fullScreenVideoAd = ksad;
                    }
                } else {
                    if (getRewardVideoListener() != null) {
                        getRewardVideoListener().onFail(AdCodes.TYPE_FULLSCREEN, 0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                    }
                }

            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    /**
     * 快手平台-插屏广告
     *
     * @param postId 单元ID
     * @param listener 广告事件监听
     */
    public void loadInterstitial(final String postId, final InterstitialAdListener listener) {
        AdLogger.debug("AdKSManager", "loadInsert-->postid:" + postId);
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
        interstitialListener = listener;
        if (interstitialAd != null) {
            if (listener != null) {
                listener.onKsInterstitialLoad(interstitialAd);
            }
            return;
        }


        KsScene scene = new KsScene.Builder(parsePostId(postId)).build();
        // Asks for a single ad; the load callback still reads only the first list element.
        scene.setAdNum(1);
        getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.error("AdKSManager", "loadInsert-->onError,code:" + code + ",message:" + msg);
                // Interstitial statistics always use the default scene, because this loader takes
                // no scene name.
                AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_KUAISHOU, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postId, code + "", msg);
                if (getInterstitialListener() != null) {
                    getInterstitialListener().onError(code, msg);
                }
                resetInterstitial();
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_KUAISHOU, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postId);
                if (list != null && list.size() > 0) {
                    final KsInterstitialAd ad = list.get(0);
                    // Dismiss and skip clear only the cached ad before onClose and keep the
                    // listener, while a play error clears both through resetInterstitial.
                    ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (getInterstitialListener() != null) {
                                getInterstitialListener().onClickCode(5);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdStatistics.getInstance().reportShow(AdCodes.SOURCE_KUAISHOU, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_INTERSTITIAL, postId);
                            if (getInterstitialListener() != null) {
                                getInterstitialListener().onShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onPageDismiss() {
                            interstitialAd = null;
                            if (getInterstitialListener() != null) {
                                getInterstitialListener().onClose();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (getInterstitialListener() != null) {
                                getInterstitialListener().onError(code, String.format(ValueUtils.getInstance().getStrings().getAd_play_error(), code));
                            }
                            resetInterstitial();
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onSkippedAd() {
                            interstitialAd = null;
                            if (getInterstitialListener() != null) {
                                getInterstitialListener().onClose();
                            }
                        }
                    });

                    // A listener present on arrival receives the ad uncached; otherwise the ad
                    // waits in interstitialAd for showInterstitial or the next load.
                    if (getInterstitialListener() != null) {
                        getInterstitialListener().onKsInterstitialLoad(ad);
                    } else {
                        interstitialAd = ad;
                    }
                } else {
                    // An empty result resets and drops the listener, unlike the empty-result
                    // handling of the reward and full-screen paths.
                    if (getInterstitialListener() != null) {
                        getInterstitialListener().onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                    }
                    resetInterstitial();
                }
            }

        });
    }

    /**
     * Replaces the stored listener, so the playback callbacks attached at load time report to this
     * one. Showing needs a cached ad and a current activity that is not finishing; otherwise the
     * listener gets onError and both the ad and the listener are cleared.
     */
    public void showInterstitial(InterstitialAdListener listener) {
        this.interstitialListener = listener;
        try {
            // The activity comes from AdTopOnManager's tracker rather than from this manager's own
            // lifecycle tracking.
            Activity activity = AdTopOnManager.getInstance().getCurrentActivity();
            if (interstitialAd != null && activity != null && !activity.isFinishing()) {
                // Plays in portrait with the sound off.
                KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                ksVideoPlayConfig.setVideoSoundEnable(false);
                interstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
            } else {
                if (interstitialListener != null) {
                    interstitialListener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
                }
                resetInterstitial();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (interstitialListener != null) {
                interstitialListener.onError(0, t.getMessage());
            }
            resetInterstitial();
        }
    }

    /**
     * Fetched from KsAdSDK on each call rather than stored in a field.
     */
    public KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }

    /**
     * A missing or empty stored value leaves appId empty, and PrefsStore is read again on the next
     * call.
     */
    public String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = PrefsStore.getInstance().getString("ks_app_id", null);
        }
        return appId;
    }

    InterstitialAdListener getInterstitialListener() {
        return interstitialListener;
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null;
    }


    /**
     * Clears the listener together with the ad, so any later callback for the same ad finds no
     * listener.
     */
    public void resetInterstitial() {
        interstitialListener = null;
        interstitialAd = null;
    }

    public void resetFullScreenVideo() {
        fullScreenVideoAd = null;
        rewardVideoListener = null;
    }

    /**
     * Called by the reward load and interaction listeners after errors.
     */
    public void resetRewardVideo() {
        rewardVideoAd = null;
        rewardVideoListener = null;
    }

    RewardVideoAdListener getRewardVideoListener() {
        return rewardVideoListener;
    }

    void setRewardVideoAd(KsRewardVideoAd ad) {
        rewardVideoAd = ad;
    }

    void setRewardVideoListener(RewardVideoAdListener listener) {
        rewardVideoListener = listener;
    }
}
