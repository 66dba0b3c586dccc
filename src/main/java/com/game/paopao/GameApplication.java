/*
 * Application class that sets up shared preferences, decides whether ads may show today, and
 * starts the ad and analytics SDKs only once the stored "agreement" value is positive. onCreate
 * publishes the static instance, initializes PrefsStore before anything reads it, pre-initializes
 * analytics and runs checkTodayShowAd. It then calls initSDK and initUM when agreement is set;
 * GameActivity calls the same pair later when the user accepts in the page. getPort and getGameUrl
 * give the local address that GameActivity serves and loads.
 */
package com.game.paopao;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import app.ad.constants.AdCodes;
import app.ad.callback.AdDataSource;
import ad.cache.AdPostManager;
import ad.cache.AdTopOnManager;
import app.config.ConfigLoader;
import app.config.PrefsStore;
import app.config.Reporter;
import app.config.SiteConfig;

import com.renralin.topon.data.AdvPost;
import com.renralin.topon.data.AdvStrings;
import com.game.paopao.bean.AdException;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameApplication extends MultiDexApplication {
    /**
     * Defaults to true but is overwritten by checkTodayShowAd during onCreate; MainActivity and
     * GameActivity read it to decide whether to show ads.
     */
    public boolean todayShowAd = true;
    public static GameApplication instance;
    /**
     * Returns null until onCreate has assigned the instance.
     */
    public synchronized static GameApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Has to come first, because checkTodayShowAd and the agreement check below both read
        // PrefsStore.
        PrefsStore.init(this, this.getPackageName() + "game", Context.MODE_MULTI_PROCESS);

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", SiteConfig.getInstance().getSiteInfo()[0]);
        checkTodayShowAd();

        // GameActivity stores 10 here when the page reports acceptance; the default 0 leaves both
        // SDKs uninitialized until then.
        int agreement = PrefsStore.getInstance().getInt("agreement", 0);
        Reporter.report("onCreate", "GameApplication-agreement:" + agreement);
        if (agreement > 0) {
            AdTopOnManager.getInstance().setInitialized(true);
            initSDK();
            initUM();
        }
    }

    public void initSDK() {

        // Placements are fixed: interstitial for getAdPost whatever isTopOn is, none as primary,
        // splash as secondary and reward as tertiary.
        AdPostManager.getInstance().setDataSource(new AdDataSource() {
            @Override
            public void init() {

            }

            @Override
            public AdvPost getAdPost(boolean isTopOn) {
                return new AdvPost(AdCodes.SOURCE_TOPON, AdCodes.TYPE_INTERSTITIAL, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            }

            @Override
            public AdvPost getPrimaryPost() {
                return null;
            }

            @Override
            public AdvPost getSecondaryPost() {
                return new AdvPost(AdCodes.SOURCE_TOPON, AdCodes.TYPE_SPLASH, "YOUR_CUSTOM_PLACEMENT_ID");
            }

            @Override
            public AdvPost getTertiaryPost() {
                return new AdvPost(AdCodes.SOURCE_TOPON, AdCodes.TYPE_REWARD, "YOUR_REWARD_PLACEMENT_ID");
            }

            @Override
            public AdvStrings getAdStrings() {
                return ConfigLoader.getInstance().getStrings();
            }

            @Override
            public void reset() {
                // Resetting preloads the reward video again.
                AdTopOnManager.getInstance().loadRewardVideo("YOUR_REWARD_PLACEMENT_ID", null);
            }

            @Override
            public void clear() {

            }

            @Override
            public void reportEvent(String source, String scene, String adType, String postId, String state, String errorCode, String errorMsg) {
                // Only failed reward videos (state "2") are reported. Each one is sent once as an
                // analytics "error" event, and once as a custom crash log holding the Gson JSON of
                // an AdException with the code, message and post id.
                if(!TextUtils.isEmpty(adType)&& AdCodes.TYPE_REWARD.equals(adType)
                        &&"2".equals(state)) {//视频失败
                    //友盟事件
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", errorCode);
                    map.put("event", errorMsg);
                    MobclickAgent.onEventObject(getApplicationContext(), "error", map);
                    AdException adException = new AdException(errorCode, errorMsg, postId);
                    //友盟崩溃收集
                    UMCrash.generateCustomLog(new Gson().toJson(adException), "VideoException");
                }
            }

        });
        AdTopOnManager.getInstance().initSdk(GameApplication.this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY", null,
                "test", false);
    }

    public void initUM() {
        // Called from onCreate after agreement, from GameActivity.onCreate and from
        // GameActivity.initSdks, so it can run more than once per process.
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", SiteConfig.getInstance().getSiteInfo()[0], UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * getGameUrl and the AssetServer that GameActivity starts both use this port, so they always
     * agree.
     */
    public int getPort() {
        return 49871;
    }

    public Context getContext() {
        return this.getApplicationContext();
    }

    public String getGameUrl() {

        // Joins the loopback host, the port from getPort and the fixed page path into the URL that
        // GameActivity loads.
        return "http://127.0.0.1:" + getPort() + "/web-mobile" + "/index.html";
    }

    /**
     * Ads are suppressed on the first launch ever and on any launch that falls on the day stored
     * in "today". "today" is written only on the very first launch, so every later day shows ads.
     * The day is stored with its year, so the same day of a later year shows ads too.
     */
    public final void checkTodayShowAd() {
        Calendar calendar = Calendar.getInstance();
        // Encodes year and day of year as one int: day 45 of year Y becomes Y*1000+45. Day of year
        // never exceeds 366, so two different days never share a value.
        int currentDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        int firstStart = PrefsStore.getInstance().getInt("first_start", 0);
        Reporter.report("GameApplication", "checkedToday-->currentDay：" + currentDay + ",firstStart:" + firstStart);
        if (firstStart == 0) {
            PrefsStore.getInstance().putInt("first_start", 1);
            PrefsStore.getInstance().putInt("today", currentDay);
            this.setTodayShowAd(false);
        } else {
            int today = PrefsStore.getInstance().getInt("today", 0);
            if (today == currentDay) {
                this.setTodayShowAd(false);
            } else {
                this.setTodayShowAd(true);
            }
        }

    }
    public boolean isTodayShowAd() {
        return todayShowAd;
    }

    public void setTodayShowAd(boolean todayShowAd) {
        this.todayShowAd = todayShowAd;
    }

    public int getRandomNum(int min, int max) {
        Random r = new Random();
        // Both bounds are inclusive: getRandomNum(0, 100) calls nextInt(101) and returns 0 to 100.
        // max must not be below min, or the bound is zero or negative and nextInt throws
        // IllegalArgumentException.
        return min + r.nextInt(max - min + 1);
    }
}
