/*
 * Forwards ad events to AdPostManager as seven strings, with three helpers fixing the state code:
 * request sends "1", failure "2" and show "3", and request and show send error code "0" with an
 * empty message.
 */
package ad.cache;

public class AdStatistics {

    public static volatile AdStatistics instance;
    public final void report(String source,String scene,String adType,String postId, String state, String errorCode, String errorMsg) {
        AdPostManager.getInstance()
                .setPostData(source,scene,adType,postId, state, errorCode, errorMsg);
    }

    /**
     * Double-checked locking on the class, together with the volatile field, creates at most one
     * instance even when threads race on the first call.
     */
    public static AdStatistics getInstance() {
        if (instance == null) {
            synchronized (AdStatistics.class) {
                if (instance == null) {
                    instance = new AdStatistics();
                }
            }
        }
        return instance;
    }

    public void reportFailure(String source,String scene,String adType,String postId, String errorCode, String errorMsg) {
        this.report(source,scene,adType,postId, "2", errorCode, errorMsg);
    }

    public void reportRequest(String source,String scene,String adType,String postId) {
        this.report(source,scene,adType,postId, "1", "0","");
    }

    public void reportShow(String source,String scene,String adType,String postId) {
        this.report( source,scene,adType,postId, "3", "0","");
    }
}
