package com.game.paopao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.common.t;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.paopao.view.GameActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ad.cache.AdManager;
import ad.cache.AdPostManager;
import ad.cache.AdTopOnManager;
import ad.cache.InsertManager;
import ad.cache.KsAdManager;
import ad.cache.RewardLauncher;
import ad.cache.TtAdManager;
import app.ad.support.ToastHelper;
import app.ad.support.ValueUtils;
import app.config.ConfigLoader;
import app.config.PrefsStore;
import app.config.SiteConfig;
import app.download.ApkDownloader;
import app.download.AppConfig;
import app.download.PermissionHelper;
import app.download.Preferences;
import sdk.SdkManager;

/**
 * The app's singletons and the stand-ins' records outlive a test in Robolectric's sandbox, so each
 * test starts them afresh; every activity a test starts is destroyed after it (the local server
 * frees its port).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected GameApplication app;
    protected final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void freshApp() {
        // Each test starts with no stored instances, so state from an earlier test cannot leak
        // into this one.
        AdTopOnManager.instance = null;
        InsertManager.instance = null;
        TtAdManager.sInstance = null;
        KsAdManager.instance = null;
        AdManager.instance = null;
        AdPostManager.instance = null;
        RewardLauncher.instance = null;
        ValueUtils.instance = null;
        ToastHelper.instance = null;
        ConfigLoader.instance = null;
        SiteConfig.instance = null;
        ApkDownloader.instance = null;
        AppConfig.instance = null;
        Preferences.instance = null;
        PermissionHelper.instance = null;
        SdkManager.instance = null;
        // Tests set this false again after a consented relaunch to make ad loads fail with 2002.
        ATSDK.initialized = false;
        TTAdSdk.manager = null;
        // Cleared with the recorded events below, since these also outlive a test.
        t.a().loaders.clear();
        MobclickAgent.events.clear();
        MobclickAgent.pages.clear();
        UMCrash.customLogs.clear();
        // No config server unless a test starts one: a closed local port fails at once.
        System.setProperty("tips.config.host", "http://127.0.0.1:9");
        app = (GameApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<? extends Activity> controller : started) {
            // The lifecycle must step down in this order, and destroying frees the local server's
            // port for the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Launches the app again over stored prefs: consent as given, first launch long ago or today. */
    protected void relaunch(int agreement, boolean firstLaunchToday) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Agreement 10 is the value the page's accepted agreement stores. first_start 0 makes this
        // launch count as the first.
        PrefsStore.getInstance().putInt("agreement", agreement)
                .putInt("first_start", firstLaunchToday ? 0 : 1)
                .putInt("today", today == 1 ? 2 : today - 1);
        app.onCreate();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible. It is recorded so
        // that @After destroys it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected GameActivity startGame() {
        return start(GameActivity.class, new Intent(app, GameActivity.class));
    }

    /** Starts the activity the app started last, as Android would. */
    protected Activity followStartedActivity() throws ClassNotFoundException {
        // This takes the intent off the queue. If nothing was started it is null, and the next
        // line throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void idle() {
        // Runs only main-looper tasks that are already due. idleFor also moves the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A listener of the given type that writes down each call with its arguments. */
    protected static <T> T recorder(Class<T> type, List<String> calls) {
        // Every call returns null, so this suits only methods returning void or an object. A
        // primitive return throws NullPointerException on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // args is null for a method without parameters, so only the name is recorded.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    /** Calls the bridge the way the WebView does: from a thread of its own. */
    protected static void fromWebView(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        // Work the call posted to the main thread runs only here, after the thread has ended.
        idle();
    }
}
