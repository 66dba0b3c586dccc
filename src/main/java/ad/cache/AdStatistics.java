package ad.cache;

/**
 * Maps each report kind to an event code: request "1", failure "2", show "3".
 */
public class AdStatistics {

    public static volatile AdStatistics instance;
    /**
     * The argument order differs from AdPostManager's naming: the event name goes fifth, between
     * extra1 and extra2.
     */
    public final void report(String position,String sourceId,String key,String extra1, String eventName, String extra2, String extra3) {
        AdPostManager.getInstance()
                .setPostData(position,sourceId,key,extra1, eventName, extra2, extra3);
    }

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

    public void reportFailure(String position,String sourceId,String key,String extra1, String extra2, String extra3) {
        this.report(position,sourceId,key,extra1, "2", extra2, extra3);
    }

    public void reportRequest(String position,String sourceId,String key,String extra1) {
        // Requests and shows send "0" and an empty string in place of the failure code and
        // message.
        this.report(position,sourceId,key,extra1, "1", "0","");
    }

    public void reportShow(String position,String sourceId,String key,String extra1) {
        this.report( position,sourceId,key,extra1, "3", "0","");
    }
}
