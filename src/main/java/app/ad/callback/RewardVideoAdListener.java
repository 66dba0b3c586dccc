package app.ad.callback;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 激励广告
 */
public interface RewardVideoAdListener extends AdErrorListener{
    /**
     * 广告开始加载
     */
    void onLoadStart();

    /**
     * 广告加载失败
     * @param adType 广告类型
     * @param code 错误码
     * @param message 错误描述
     */
    void onFail(String adType,int code,String message);

    /**
     * 穿山甲加载完毕
     * @param ad ttsAd
     */
    void onTtFullScreenLoad(TTFullScreenVideoAd ad);

    /**
     * 广友通加载完毕
     * @param ad atAd
     */
    void onAtRewardLoad(ATRewardVideoAd ad);

    /**
     * 穿山甲
     * @param ad ttsAd
     */
    void onTtRewardLoad(TTRewardVideoAd ad);

    /**
     * 优量汇
     * @param ad gdtAd
     */
    void onGdtRewardLoad(RewardVideoAD ad);

    /**
     * 快手全屏视频广告
     * @param ad ksAd
     */
    void onKsFullScreenLoad(KsFullScreenVideoAd ad);

    /**
     * 快手奖励视频广告
     * @param ad ksAd
     */
    void onKsRewardLoad(KsRewardVideoAd ad);

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告显示
     */
    void onShow();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告奖励验证
     */
    void onRewardVerify();

    /**
     * 广告奖励价格
     * @param price 价格
     */
    void onRewardMoney(double price);

    /**
     * Fired when playback reaches the end, apart from onRewardVerify.
     */
    void onRewardComplete();


}
