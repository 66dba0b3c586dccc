/*
 * Hosts a splash ad from one of four ad networks, picked by the post's ad source. loadPost passes
 * this view as the SplashAdListener to the matching manager. The load callback for that network
 * clears the container and shows the ad: for Pangle and Kuaishou it adds the SDK's view, for GDT
 * and TopOn it has the SDK show into this container. Click, close, error, show and timeout events
 * are logged, then forwarded to the AdEventListener. Detaching from the window clears that
 * listener, so later events reach no one.
 */
package com.renralin.topon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.constants.AdCodes;
import app.ad.callback.AdEventListener;
import app.ad.callback.SplashAdListener;
import ad.cache.AdManager;
import ad.cache.AdPostManager;
import ad.cache.AdStatistics;
import ad.cache.AdTopOnManager;
import ad.cache.KsAdManager;
import ad.cache.TtAdManager;
import app.ad.support.AdLogger;
import app.ad.support.ValueUtils;

import com.renralin.topon.data.AdvPost;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * 描 述：开屏广告
 */
public class SplashAdView extends FrameLayout implements SplashAdListener {
    public AdEventListener listener;
    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here means callbacks that arrive after the view leaves the screen are logged
        // but not forwarded.
        release();
    }

    @Override
    public void onClick() {
        AdLogger.debug("SplashAdView", "onClick-->");
        if(listener != null){
            listener.onClick();
        }
    }

    @Override
    public void onClose() {
        AdLogger.debug("SplashAdView", "onClose-->");
        // The ad's view is removed before the listener is told, so the container is already empty
        // when the close handler runs.
        removeAllViews();
        if(listener != null){
            listener.onClose();
        }
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.debug("SplashAdView", "onError-->code:" + code + ",message:" + message);
        if(listener != null){
            listener.onError(code, message);
        }
    }

    @Override
    public void onShow() {
        AdLogger.debug("SplashAdView", "onShow-->");
        if(listener != null){
            listener.onShow();
        }
    }

    @Override
    public void onTimeOut() {
        AdLogger.debug("SplashAdView", "onTimeOut-->");
        if(listener != null){
            listener.onTimeOut();
        }
    }

    @Override
    public void onGdtSplashLoad(SplashAD gdtSplashAd) {
        AdLogger.debug("SplashAdView", "onSuccess-->SplashAD");
        if(gdtSplashAd != null){
            removeAllViews();
            // 主动显示广告视图：1、使用ViewGroup来接受开屏广告容器；2、调用showAd进行展示
            gdtSplashAd.showAd(this);
        }else{
            // A null ad is reported through onError with code 0 and a null message, the same shape
            // every load callback here uses.
            onError(0, null);
        }
    }

    @Override
    public void onTtSplashLoad(TTSplashAd ttSplashAd) {
        AdLogger.debug("SplashAdView", "onSuccess-->");
        if(ttSplashAd != null){
            AdLogger.debug("SplashAdView", "onSuccess-->width:" + ttSplashAd.getSplashView().getWidth() + ",height:" + ttSplashAd.getSplashView().getHeight());
            removeAllViews();
            // The SDK's splash view is stretched to fill this container in both directions.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // 把SDK返回的开屏View添加到容器中
            addView(ttSplashAd.getSplashView(), params);
        }else{
            onError(0, null);
        }
    }

    @Override
    public void onAtSplashLoad(ATSplashAd atSplashAd) {
        AdLogger.debug("SplashAdView", "onSuccess-->ATSplashAd");
        if(atSplashAd != null){
            removeAllViews();
            // TopOn's show needs an Activity, which ValueUtils derives from this view's context.
            atSplashAd.show(ValueUtils.getInstance().getActivity(getContext()), this);
        }else{
            onError(0, null);
        }
    }

    @Override
    public void onKsSplashLoad(KsSplashScreenAd ksSplashScreenAd, String adCode) {
        AdLogger.debug("SplashAdView", "onSuccess-->KsSplashScreenAd");
        if(ksSplashScreenAd != null){
            // Maps Kuaishou events onto this view's own handlers: a show error goes to onError, a
            // show start is reported to AdStatistics and then goes to onShow, a click goes to
            // onClick, and both skipping and the natural end go to onClose. The three
            // download-dialog events are ignored.
            View view = ksSplashScreenAd.getView(getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdShowError(int code, String extra) {
                    onError(code, extra);
                }

                @Override
                public void onAdShowStart() {
                    // Reports the show with the Kuaishou source, default scene, splash type and
                    // the ad code captured from the load callback.
                    AdStatistics.getInstance().reportShow(AdCodes.SOURCE_KUAISHOU, AdCodes.SCENE_DEFAULT, AdCodes.TYPE_SPLASH, adCode);
                    onShow();
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onSkippedAd() {
                    onClose();
                }

                @Override
                public void onAdClicked() {
                    onClick();
                }

                @Override
                public void onAdShowEnd() {
                    onClose();
                }
            });
            // The SDK view is built before clearing, and is added as the only child.
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }else{
            onError(0, null);
        }
    }

    public void loadPost(AdvPost adPost, AdEventListener listener){
        // The listener is stored first so that validation errors below can reach it.
        this.listener = listener;
        // The ad source and ad code must both be non-empty; a null post or an empty field falls to
        // the unknown-config error.
        if(adPost != null && !TextUtils.isEmpty(adPost.getAd_source()) && !TextUtils.isEmpty(adPost.getAd_code())){
            if(AdCodes.SOURCE_KUAISHOU.equals(adPost.getAd_source())){
                KsAdManager.getInstance().loadSplash(adPost.getAd_code(), this);
            }else if(AdCodes.SOURCE_GDT.equals(adPost.getAd_source())){
                // GDT is the only network whose manager takes this view twice.
                AdManager.getInstance().loadSplash(adPost.getAd_code(), this, this);
            }else if(AdCodes.SOURCE_PANGLE.equals(adPost.getAd_source())){
                TtAdManager.getInstance().loadSplash(adPost.getAd_code(), this);
            }else if(AdCodes.SOURCE_TOPON.equals(adPost.getAd_source())){
                AdTopOnManager.getInstance().loadSplash(adPost.getAd_code(), this);
            }else{
                if(this.listener != null){
                    // The unrecognised source string is formatted into the unknown-source message
                    // template.
                    this.listener.onError(0, String.format(ValueUtils.getInstance().getStrings().getAd_unknown_source(), adPost.getAd_source()));
                }
            }
        }else{
            if(this.listener != null){
                this.listener.onError(0, ValueUtils.getInstance().getStrings().getAd_unknown_config());
            }
        }
    }

    public void loadAd(AdEventListener listener){
        // Always loads the backup post from AdPostManager.
        loadPost(AdPostManager.getInstance().getBackupPost(), listener);
    }

    public void release(){
        // Only drops the listener; it does not cancel any load still in progress.
        listener = null;
    }
}
