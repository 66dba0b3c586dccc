/*
 * Holds one app-wide AdDataSource and forwards post, string, event and lifecycle calls to it.
 * Callers get the shared object from getInstance, attach a source with setDataSource, then call
 * prepare, the getters, refresh and release. Until a source is set, every forwarding call does
 * nothing and every getter returns null.
 */
package ad.cache;

import com.renralin.topon.data.AdvPost;
import com.renralin.topon.data.AdvStrings;

import app.ad.callback.AdDataSource;

public class AdPostManager {
    public static volatile AdPostManager instance = null;

    public AdDataSource dataSource;

    public boolean disabled = false;

    /**
     * Double-checked locking on the class; the volatile field keeps another thread from seeing a
     * half-built object.
     */
    public static AdPostManager getInstance() {
        if (instance == null) {
            synchronized (AdPostManager.class) {
                if (instance == null) {
                    instance = new AdPostManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        // Only refresh consults disabled; the getters and event reporting still reach the source
        // when one is set.
        if (disabled) {
            return;
        }
        if (dataSource != null) {
            dataSource.reset();
        }
    }

    public AdvPost getDefaultPost() {
        if (dataSource != null) {
            return dataSource.getPrimaryPost();
        }
        return null;
    }

    public AdvPost getPost(boolean isDefault) {
        if (dataSource != null) {
            return dataSource.getAdPost(isDefault);
        }
        return null;
    }

    public AdvPost getBackupPost() {
        if (dataSource != null) {
            return dataSource.getSecondaryPost();
        }
        return null;
    }

    public AdvStrings getStrings() {
        if (dataSource != null) {
            return dataSource.getAdStrings();
        }
        return null;
    }

    public AdvPost getRewardPost() {
        if (dataSource != null) {
            return dataSource.getTertiaryPost();
        }
        return null;
    }

    public boolean isDisabled() {
        return disabled;
    }


    public void setPostData(String source, String scene, String adType, String postId, String state, String errorCode, String errorMsg) {
        if (dataSource != null) {
            dataSource.reportEvent(source, scene, adType, postId, state, errorCode, errorMsg);
        }
    }

    public AdPostManager setDataSource(AdDataSource dataSource) {
        this.dataSource = dataSource;
        // Returns the shared instance so the call can be chained after getInstance().
        return instance;
    }

    public void prepare() {
        if (dataSource != null) {
            dataSource.init();
        }
    }

    public void release() {
        if (dataSource != null) {
            dataSource.clear();
        }
    }
}
