/*
 * Handles the async result of one reward video request made by KsAdManager and keeps that
 * request's scene and post id for statistics. On error it reports a failure, notifies the
 * manager's current listener and resets the manager's reward state. On success it wires playback
 * events to a KsRewardInteractionListener and passes the first ad on.
 */
package ad.cache;

import androidx.annotation.Nullable;

import app.ad.constants.AdCodes;
import app.ad.support.AdLogger;
import app.ad.support.ValueUtils;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * 快手激励广告加载回调
 */
public class KsRewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    public final KsAdManager manager; // 调用激励广告的广告管理器
    public final String sceneName; //场景名称,用于统计
    public final String postId; //激励广告请求ID

    public KsRewardVideoLoadListener(KsAdManager manager, String sceneName, String postId) {
        this.manager = manager;
        this.sceneName = sceneName;
        this.postId = postId;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.error("AdKSManager", "loadRewardVideo-->onError,code:" + code + ",message:" + message);
        AdStatistics.getInstance().reportFailure(AdCodes.SOURCE_KUAISHOU,sceneName, AdCodes.TYPE_REWARD, postId, code + "", message);
        if (manager.getRewardVideoListener() != null) {
            manager.getRewardVideoListener().onFail(AdCodes.TYPE_REWARD,code,message);
        }
        manager.resetRewardVideo();
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        AdStatistics.getInstance().reportRequest(AdCodes.SOURCE_KUAISHOU,sceneName, AdCodes.TYPE_REWARD, postId);
        if (list != null && list.size() > 0) {
            // Only the first ad is used, even if the SDK returns several.
            final KsRewardVideoAd ad = list.get(0);
            ad.setRewardAdInteractionListener(new KsRewardInteractionListener(this));

            // If the caller's listener was cleared before the ad arrived, the ad is cached on the
            // manager, and the next loadRewardVideo returns it without a new request.
            if (manager.getRewardVideoListener() != null) {
                manager.getRewardVideoListener().onKsRewardLoad(ad);
            } else {
                manager.setRewardVideoAd(ad);
            }
        } else {
            if (manager.getRewardVideoListener() != null) {
                manager.getRewardVideoListener().onFail(AdCodes.TYPE_REWARD, 0, ValueUtils.getInstance().getStrings().getAd_unknown_ad());
            }
        }
    }
}
