/*
 * Receives playback events for one loaded reward video ad and forwards them to whichever reward
 * listener KsAdManager holds when each event fires. It reads the manager, scene and post id from
 * the load listener that attached it. Dismissal and play errors clear the manager's cached ad and
 * listener, and play start is recorded as a show event.
 */
package ad.cache;

import app.ad.constants.AdCodes;
import app.ad.support.ValueUtils;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final KsRewardVideoLoadListener loadListener; //调用当前事件的快手激励广告接口类

    public KsRewardInteractionListener(KsRewardVideoLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.manager.getRewardVideoListener() != null) {
            loadListener.manager.getRewardVideoListener().onClick();
        }
    }

    @Override
    public void onPageDismiss() {
        // Order matters here: the ad is cleared first, onClose reaches the listener while it is
        // still set, and only then is the listener cleared.
        loadListener.manager.setRewardVideoAd(null);
        if (loadListener.manager.getRewardVideoListener() != null) {
            loadListener.manager.getRewardVideoListener().onClose();
        }
        loadListener.manager.setRewardVideoListener(null);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (loadListener.manager.getRewardVideoListener() != null) {
            loadListener.manager.getRewardVideoListener().onFail(AdCodes.TYPE_REWARD,code, String.format(ValueUtils.getInstance().getStrings().getAd_play_error(), code));
        }
        // resetRewardVideo clears both the ad and the listener after onFail has been delivered.
        loadListener.manager.resetRewardVideo();
    }

    @Override
    public void onVideoPlayStart() {
        AdStatistics.getInstance().reportShow(AdCodes.SOURCE_KUAISHOU,loadListener.sceneName, AdCodes.TYPE_REWARD, loadListener.postId);
        if (loadListener.manager.getRewardVideoListener() != null) {
            loadListener.manager.getRewardVideoListener().onShow();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (loadListener.manager.getRewardVideoListener() != null) {
            loadListener.manager.getRewardVideoListener().onRewardComplete();
        }
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
    }

    @Override
    public void onRewardVerify() {
        if (loadListener.manager.getRewardVideoListener() != null) {
            loadListener.manager.getRewardVideoListener().onRewardVerify();
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentStep) {
    }

}
