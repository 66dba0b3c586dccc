/*
 * Starts RewardActivity for a reward request and keeps the caller's AdPostListener in a shared
 * field, so a result can be delivered later through deliverPost. It also holds a reward-enabled
 * flag and the network-id remapping that AdTopOnManager uses for interstitial clicks.
 */
package ad.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renralin.topon.activity.RewardActivity;
import com.renralin.topon.data.AdvPost;

import app.ad.callback.AdPostListener;

public final class RewardLauncher {
    public AdPostListener callback;

    public boolean rewardEnabled;

    public static volatile RewardLauncher instance = null;

    public static RewardLauncher getInstance() {
        if (instance == null) {
            synchronized (RewardLauncher.class) {
                if (instance == null) {
                    instance = new RewardLauncher();
                }
            }
        }
        return instance;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    /**
     * Goes to the listener stored by the most recent launch; if none is stored, the post is
     * dropped.
     */
    public void deliverPost(AdvPost post) {
        if (callback != null) {
            callback.onPost(post);
        }
    }

    public void reset(String type) {
    }

    /**
     * Same remapping as AdTopOnManager.resolveNetworkName (15 to 1, 28 to 5, 8 to 3, others
     * unchanged) but returns the number; for example, 8 gives 3.
     */
    public int mapNetworkId(int netid) {
        int value = netid;
        if (15 == value) {
            value = 1;
        } else if (28 == value) {
            value = 5;
        } else if (8 == value) {
            value = 3;
        }
        return value;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    public void launchRewardActivity(final Context context, final String type, final String scene, final String tips, final AdPostListener callback) {
        // Stored before validation, so even an early onPost(null) leaves this listener as the
        // target for later deliverPost calls.
        this.callback = callback;
        if (context != null) {
            // An empty type or a null context is answered at once with onPost(null) and no Activity
            // is started.
            if (TextUtils.isEmpty(type)) {
                if (this.callback != null) {
                    this.callback.onPost(null);
                }
                return;
            }
            reset(null);
            Intent intent = new Intent(context, RewardActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("tips", tips);
            intent.putExtra("scene", scene);
            // NEW_TASK is required because the context may be the application context rather than
            // an Activity, as it is when called from launchReward.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (this.callback != null) {
            this.callback.onPost(null);
        }
    }

    public void launchReward(String type, String scene, String tips, AdPostListener callback) {
        launchRewardActivity(AdTopOnManager.getInstance().getContext(), type, scene, tips, callback);
    }
}
