package app.ad.callback;

import com.anythink.interstitial.api.ATInterstitial;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 插屏广告
 */
public interface InterstitialAdListener extends AdErrorListener{
    /**
     * 广友通插屏广告加载完毕回调方法
     * @param ad 插屏广告
     */
    void onAtInterstitialLoad(ATInterstitial ad);

    /**
     * 穿山甲全屏加载
     * @param ad ttsAd
     */
    void onTtFullScreenLoad(TTFullScreenVideoAd ad);

    /**
     * 穿山甲广告插屏加载
     * @param ad ttsAd
     */
    void onTtExpressLoad(TTNativeExpressAd ad);

    /**
     * 快手广告加载成功
     * @param ad ksAd
     */
    void onKsInterstitialLoad(KsInterstitialAd ad);

    /**
     * 优量汇广告加载成功
     * @param ad gdtAd
     */
    void onGdtInterstitialLoad(UnifiedInterstitialAD ad);

    /**
     * 广告显示
     */
    void onShow();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告点击
     * @param jumpMode 跳转方式
     */
    void onClickCode(int jumpMode);

}
