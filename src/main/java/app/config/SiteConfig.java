/*
 * Supplies a cached five-element array of channel details: site id, soft id, node id, node url and
 * user id. These come from the config that ConfigLoader reads from the APK.
 */
package app.config;

import com.game.paopao.GameApplication;
import com.game.paopao.bean.AppConfigInfo;

public class SiteConfig {
    public String[] siteInfo;
    public volatile static SiteConfig instance;

    public static SiteConfig getInstance() {
        synchronized(SiteConfig.class) {
            if (instance == null) instance = new SiteConfig();

            return instance;
        }
    }

    /**
     * 获取渠道信息
     */
    public String[] getSiteInfo() {
        if (siteInfo == null) {
            AppConfigInfo appConfig = ConfigLoader.getInstance().loadConfig(GameApplication.getInstance().getApplicationContext());
            if (appConfig != null) {
                siteInfo = new String[5];
                siteInfo[0] = appConfig.getSite_id();
                siteInfo[1] = appConfig.getSoft_id();
                siteInfo[2] = appConfig.getNode_id();
                siteInfo[3] = appConfig.getNode_url();
                siteInfo[4] = appConfig.getUser_id();
            }
        }

        // When no config can be loaded, fixed defaults are used. The defaults are cached too, so
        // later calls never consult the config again.
        if (siteInfo == null) {
            siteInfo = new String[5];
            siteInfo[0] = "2048zm_baidusem01";
            siteInfo[1] = "1000";
            siteInfo[2] = "";
            siteInfo[3] = "";
            siteInfo[4] = "";
        }

        return siteInfo;
    }
}
