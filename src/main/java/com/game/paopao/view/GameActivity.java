/*
 * Hosts the game: starts a local AssetServer on the application port, loads the game page in a
 * WebView and exposes JsBridge to its scripts as "injectedObject". A CountdownTimer paces ads.
 * When it finishes in the foreground a random ad is shown; in the background, pendingResume defers
 * the ad to onResume. Each ad flow ends by calling startCountdown, so the cycle repeats every
 * timeoutMillis, which fetched config can change. The page drives consent, rewarded continues and
 * analytics through setJsContent, and native code answers by running script through evaluateJs.
 */
package com.game.paopao.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ad.cache.AdPostManager;
import ad.cache.AdTopOnManager;
import ad.cache.InsertManager;
import ad.cache.RewardLauncher;
import app.ad.callback.AdPostListener;
import app.ad.constants.AdCodes;
import app.config.ConfigFetcher;
import app.config.CountdownTimer;
import app.config.PrefsStore;
import app.config.Reporter;
import app.web.AssetServer;

import com.renralin.topon.data.AdvPost;
import com.game.paopao.GameApplication;
import com.game.paopao.bean.Config;
import com.game.paopao.bean.Event;
import com.game.paopao.web.AppWeb;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pliant.undefined.increasingly.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GameActivity extends AppCompatActivity {

    public AppWeb webView = null;
    public CountdownTimer countdown;
    /**
     * Set in onResume and cleared in onPause; the timer callback reads it to choose between
     * showing an ad now and deferring it.
     */
    public boolean resumed;
    /**
     * Set when the timer finishes while the activity is in the background, and consumed once by
     * the next onResume.
     */
    public boolean pendingResume;
    public boolean jsContentReady;
    /**
     * Null until the config fetch supplies it; passed to every reward launch.
     */
    public String videoTips;
    /**
     * Ad interval in milliseconds; the config's "second" value replaces it, so "30" becomes 30000.
     */
    public long timeoutMillis = 60 * 1000;
    public static String READ_PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public AssetServer localServer;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int   bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the translucent flags set above are cleared again and
            // replaced by a layout that extends under a transparent status bar.
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_game);
        GameApplication.getInstance().initUM();
        // The server is started before createWebView loads the game URL from it; a failure here is
        // only printed.
        try {
            localServer = new AssetServer(this,GameApplication.getInstance().getPort());
            localServer.start();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        countdown=new CountdownTimer();
        countdown.setListener(new CountdownTimer.FinishListener() {
            @Override
            public void onFinish() {
                // Handled on the UI thread, where resumed is also written.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(resumed){// current activity is foreground
                            showRandomAd();
                        }else{
                            pendingResume=true;
                        }
                    }
                });

            }
        });
        createWebView();

    }

    /**
     * Sets the ad interval on the timer, which starts it unless it is already running.
     */
    public final void startCountdown(){
        if(countdown!=null)
        {
            countdown.setDuration(timeoutMillis);
        }
    }
    /**
     * Used before a rewarded continue, so no timed ad fires during the video, and in onDestroy.
     */
    public final void  stopCountdown(){
        if(countdown!=null)
        {
            countdown.reset();
        }
    }

    /**
     * Runs one second after the page load. When ads show today, an interstitial is shown at once
     * and either outcome preloads the reward video; otherwise only the preload happens. It does
     * not start the timer, which the config fetch does.
     */
    public final void showStartAd() {
        if(GameApplication.getInstance().isTodayShowAd()) {
            InsertManager.getInstance().showInsertDelayed(0, new InsertManager.InsertCallback() {
                @Override
                public void onResult(boolean clicked) {
                    AdTopOnManager.getInstance().loadRewardVideo("YOUR_REWARD_PLACEMENT_ID", null);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    AdTopOnManager.getInstance().loadRewardVideo("YOUR_REWARD_PLACEMENT_ID", null);
                }
            });
        }
        else
        {
            AdTopOnManager.getInstance().loadRewardVideo("YOUR_REWARD_PLACEMENT_ID", null);
        }
    }
    public final void initSdks(){
        Reporter.report("onCreate", "init");
        // Same steps GameApplication.onCreate takes when agreement is stored, run here for an
        // acceptance made during this session.
        AdTopOnManager.getInstance().setInitialized(true);
        GameApplication.getInstance().initSDK();
        GameApplication.getInstance().initUM();
    }
    public final void showInterstitialAd() {
        InsertManager.getInstance().showInsertDelayed(0, new InsertManager.InsertCallback() {
            @Override
            public void onResult(boolean clicked) {
                // Both outcomes restart the timer, so a failed interstitial does not stop the ad
                // cycle.
                startCountdown();

            }

            @Override
            public void onError(int errorCode, String msg) {
                startCountdown();
            }
        });
    }
    public final void showRandomAd() {
        int rand=GameApplication.getInstance().getRandomNum(0, 100);
        // rand is one of 101 values, 0 to 100. The 50 values from 51 to 100 give a reward ad, and
        // the 51 values from 0 to 50 give an interstitial.
        if (rand>50) {
            showRewardAd();
        }
        else
        {
            showInterstitialAd();
        }
    }
    public final void showRewardAd() {

        RewardLauncher.getInstance().launchReward(AdCodes.TYPE_REWARD, "1", videoTips, new AdPostListener() {
            @Override
            public void onPost(AdvPost advPost) {

                // The timer restarts whatever post comes back.
                startCountdown();
            }
        });
    }

    public final void showRewardAdAndContinue() {
        stopCountdown();
        // The page's continue_game(1) runs when ads are disabled or the returned post has a
        // non-empty ad code; otherwise a short toast is shown and nothing is granted. The timer
        // restarts in every case.
        RewardLauncher.getInstance().launchReward(AdCodes.TYPE_REWARD, "1", videoTips, new AdPostListener() {
            @Override
            public void onPost(AdvPost advPost) {
                if(AdPostManager.getInstance().isDisabled()){//广告关闭时直接发放道具
                    evaluateJs("continue_game(1)");
                }
                else {
                    if(advPost!=null&&!TextUtils.isEmpty(advPost.getAd_code())) {
                        evaluateJs("continue_game(1)");
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "广告播放中途退出，道具发放失败", Toast.LENGTH_SHORT).show();
                    }
                }
                startCountdown();
            }
        });
    }

    public final void requestPermissionAndInit() {
        //6.0及以上，需要权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API level M there are no runtime permissions, so initialization starts
            // directly; request code 100 is not checked later.
            if (this.checkSelfPermission(READ_PHONE_STATE_PERMISSION)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(
                        new String[] {
                                READ_PHONE_STATE_PERMISSION
                        },
                        100);
            } else {
                initSdks();
            }
        } else {
            initSdks();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Ignores the request code and grant results, so the SDKs are initialized whether the
        // permission was granted or denied.
        initSdks();
    }
    public void createWebView(){
        webView = findViewById(R.id.webview);
        JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "injectedObject");
        // Downloads are handed to another app as a VIEW intent; a RuntimeException, such as no app
        // being able to handle the URL, is only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        });
        WebViewClient webViewClient=new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);

        webView.loadUrl(GameApplication.getInstance().getGameUrl());

       // Created on the main thread in onCreate, so the runnable runs there; it is skipped if the
       // activity is finishing by then.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               if(isFinishing()){
                   return;
               }
               showStartAd();
           }
       }, 1000);


        // The fetch runs on its own thread. On success, the interval and video tips are taken from
        // the tips config when present; on either result the timer starts.
        new Thread(new ConfigFetcher(new ConfigFetcher.ConfigCallback() {
            @Override
            public void onSuccess(Object o) {

                Config.Data configData =(Config.Data) o;
                if(configData.getTips_config()!=null) {//设置激励广告弹框文案
                    videoTips = configData.getTips_config().getVideo_txt();

                    if(!TextUtils.isEmpty(configData.getTips_config().getSecond())) {
                        try {
                            // A non-numeric "second" throws inside the try and leaves the previous
                            // interval, so "abc" keeps 60000.
                            timeoutMillis = Integer.parseInt(configData.getTips_config().getSecond()) * 1000;
                        } catch (Throwable e) {

                        }
                    }
                }
                startCountdown();

            }



            @Override
            public void onError(int errorCode, String msg) {
                startCountdown();
            }

        })).start();

    }


    public class JsBridge {
        @JavascriptInterface
        public void getString(String key){
            if (!TextUtils.isEmpty(key)) {
                String ret=PrefsStore.getInstance().getString(key, "");
                Reporter.report("GameActivity", "getString-->key:" + key+",value:"+ret);
               // The stored value is inserted as-is into the call text, so a stored 5 reaches the
               // page as return_string(5); an empty key gets no reply.
               evaluateJs("return_string("+ret+")");
            }
        }
        //js 调用这个函数会调用这行代码。
        @JavascriptInterface
        public void putString(String key, String val){
            // Logged before the check; an empty key is not stored.
            Reporter.report("GameActivity", "putString-->key:" + key+",value:"+val);
                if (!TextUtils.isEmpty(key)) {
                PrefsStore.getInstance().putString(key, val);
            }
        }
        @JavascriptInterface
        public void setJsContent(String eventName, String eventValue) {
            // Set on every message, whatever its name.
            jsContentReady=true;
            Reporter.report("GameActivity", "setJsContent,eventName:" + eventName+",eventData:"+eventValue);
            if("show_reward_video".equals(eventName))
            {
                showRewardAdAndContinue();
            }
            else if("action_event".equals(eventName))
            {
                if(!TextUtils.isEmpty(eventValue)) {
                    // Gson maps the JSON's scene and type fields onto Event; malformed JSON throws
                    // out of the bridge call.
                    Event event = new Gson().fromJson(eventValue, new TypeToken<Event>() {
                    }.getType());

                    Reporter.report("GameActivity", "event:" +event.toString());

                    Map<String, Object> params = new HashMap<>();
                    params.put("scene", event.getScene());
                    params.put("type", event.getType());
                    MobclickAgent.onEventObject(getApplicationContext(), "action", params);
                }
            }
            else if("pass_level".equals(eventName))//友盟自定义事件
            {
                if(!TextUtils.isEmpty(eventValue)){

                    Map<String, Object> params = new HashMap<>();
                    params.put("pass",eventValue);
                    MobclickAgent.onEventObject(getApplicationContext(), "pass_level", params);
                }
            }
            else if("restart".equals(eventName))//重玩按钮点击
            {
                // Restart is handled the same as show_reward_video.
                showRewardAdAndContinue();
            }
            else if("agreement".equals(eventName))
            {
                // Any positive stored value counts as accepted in GameApplication and
                // MainActivity. Any value other than "1", including null, closes the activity and
                // ends the process.
                if("1".equals(eventValue)) {
                    PrefsStore.getInstance().putInt("agreement", 10);
                    requestPermissionAndInit();
                }
                else
                {
                    finish();
                    System.exit(0);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Steps back through web history before leaving the game.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else
        {
            finish();
        }
    }

    public final void evaluateJs(final String js) {
        // Does nothing before createWebView has set the view.
        if(webView ==null)
        {
            return;
        }
        // On the main thread the script runs through loadUrl and returns no result. From other
        // threads, such as bridge calls, it is posted to the UI thread, and on KitKat and later
        // evaluateJavascript returns a value. Only back_home() uses that value: a result of "1"
        // finishes the activity.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.loadUrl("javascript:" + js);
        }
        else
        {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + js, new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {
                                if("back_home()".equals(js))
                                {
                                    if(!TextUtils.isEmpty(value) && "1".equals(value)) {
                                        finish();
                                    }
                                }
                            }
                        });
                    } else {
                        webView.loadUrl("javascript:" + js);
                    }
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back does not trigger repeated
        // back steps.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
           onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer is stopped so it no longer fires for this activity. The local server is
        // stopped so the port is freed for the next game activity.
        stopCountdown();
        if(localServer!=null)
        {
            localServer.stop();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumed=true;
        // If the timer finished while the activity was paused, an ad is shown now when ads are
        // allowed today; otherwise the interval just restarts.
        if(pendingResume){
            pendingResume=false;
            if(GameApplication.getInstance().isTodayShowAd()) {
                showRandomAd();
            }
            else
            {
                startCountdown();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // From here on, a timer finish is deferred until onResume.
        resumed=false;
    }
}
