package app.ad.callback;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * 开屏广告
 */
public interface SplashAdListener extends AdErrorListener{
    /**
     * 穿山甲开屏广告加载完毕
     * @param ttSplashAd 开屏广告
     */
    void onTtSplashLoad(TTSplashAd ttSplashAd);

    /**
     * 广友通开屏广告加载完毕
     * @param atSplashAd 开屏广告
     */
    void onAtSplashLoad(ATSplashAd atSplashAd);

    /**
     * 广告超时
     */
    void onTimeOut();

    /**
     * 广告退出
     */
    void onClose();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告展示
     */
    void onShow();

    /**
     * 快手开屏广告加载完毕
     * @param ksSplashAd 快手开屏
     */
    void onKsSplashLoad(KsSplashScreenAd ksSplashAd, String posId);

    /**
     * 优量汇开屏广告加载完毕
     * @param gdtAd 优量汇开屏
     */
    void onGdtSplashLoad(SplashAD gdtAd);



}
