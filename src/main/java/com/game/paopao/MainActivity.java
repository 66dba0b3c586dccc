/*
 * Splash screen that shows a splash ad only when the user has accepted the agreement and
 * GameApplication allows ads today; otherwise it opens GameActivity straight away. It passes
 * itself as the ad's event listener: close, error and timeout each open the game, while show and
 * click do nothing.
 */
package com.game.paopao;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.callback.AdEventListener;
import app.config.PrefsStore;
import app.config.Reporter;

import com.renralin.topon.view.SplashAdView;
import com.game.paopao.view.GameActivity;
import com.pliant.undefined.increasingly.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AppCompatActivity implements AdEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showSplash();

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void showSplash() {
        int agreement = PrefsStore.getInstance().getInt("agreement", 0);
        Reporter.report("onCreate", "splash-agreement:" + agreement);
        if (agreement > 0&&GameApplication.getInstance().isTodayShowAd()) {
            SplashAdView splashAdView = findViewById(R.id.ad_splash);
            // This activity is the listener, so the callbacks below end the splash.
            splashAdView.loadAd(this);
        } else {
            openGameActivity();
        }

    }

    public final void openGameActivity() {
        Intent intent = new Intent(MainActivity.this, GameActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

        openGameActivity();
    }

    @Override
    public void onError(int code, String message) {
        openGameActivity();
    }

    @Override
    public void onTimeOut() {
        openGameActivity();
    }

}
