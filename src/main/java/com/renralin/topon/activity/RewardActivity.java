/*
 * Hosts a screen that loads and shows one reward or full-screen video ad, then reports the outcome
 * when it closes. onCreate binds the views and turns reward mode on, then handleIntent reads the
 * type, tips and scene extras and either shows the error panel or calls dispatchAd. dispatchAd
 * picks a post from AdPostManager and passes its code to one network manager together with the
 * shared adListener. The listener shows the ad once it loads and records ecpm, rewarded, clicked
 * and hasError in this activity's fields. finish reads those fields and hands
 * RewardLauncher.deliverPost either a new AdvPost or null.
 */
package com.renralin.topon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ad.constants.AdCodes;
import app.ad.callback.RewardVideoAdListener;
import app.ad.support.ToastHelper;
import app.ad.support.ValueUtils;
import ad.cache.AdManager;
import ad.cache.AdPostManager;
import ad.cache.AdTopOnManager;
import ad.cache.KsAdManager;
import ad.cache.RewardLauncher;
import ad.cache.TtAdManager;

import com.renralin.topon.R;
import com.renralin.topon.data.AdvPost;
import com.renralin.topon.view.LoadingView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardActivity extends Activity {

    /**
     * Hidden while loading; error makes it visible and wires it to finish the activity.
     */
    public TextView closeView;
    public LoadingView loadingView;

    /**
     * Both come from the intent extras in handleIntent: scene goes to every load call, and tips is
     * toasted when the ad shows.
     */
    public String scene;
    public String tips;
    /**
     * Copied from the chosen post before loading, so finish can report which post was used.
     */
    public String adSource;
    public String adType;
    public String adCode;
    /**
     * Also decides in finish whether AdPostManager is released (reward) or prepared (any other
     * value, including null).
     */
    public String requestType;
    /**
     * Holds the last value passed to onRewardMoney and stays 0.0 if that is never called.
     */
    public double ecpm;
    /**
     * Set by any load failure or by an error code in the intent; when it is true, finish skips
     * AdPostManager.refresh.
     */
    public boolean hasError;
    /**
     * Either flag makes finish deliver a post; clicked also marks that post with is_click "1".
     */
    public boolean rewarded = false;
    public boolean clicked = false;

    /**
     * One listener is shared by every network manager. Each load callback shows its ad at once,
     * unless the activity is finishing or the ad is null; in that case the ad is dropped without
     * an error and the loading panel stays as it is.
     */
    public RewardVideoAdListener adListener = new RewardVideoAdListener() {
        @Override
        public void onAtRewardLoad(ATRewardVideoAd ad) {
            if (isFinishing() || ad == null)
                return;

            // A TopOn ad that is not ready is not shown, and no error is raised.
            if (ad.isAdReady())
                ad.show(RewardActivity.this);
        }

        @Override
        public void onTtRewardLoad(TTRewardVideoAd ad) {
            if (isFinishing() || ad == null)
                return;

            ad.showRewardVideoAd(RewardActivity.this);
        }

        @Override
        public void onTtFullScreenLoad(TTFullScreenVideoAd ad) {
            if (isFinishing() || ad == null)
                return;

            ad.showFullScreenVideoAd(RewardActivity.this);
        }

        @Override
        public void onKsRewardLoad(KsRewardVideoAd ad) {
            if (isFinishing() || ad == null)
                return;

            ad.showRewardVideoAd(RewardActivity.this, null);
        }

        @Override
        public void onKsFullScreenLoad(KsFullScreenVideoAd ad) {
            if (isFinishing() || ad == null)
                return;

            ad.showFullScreenVideoAd(RewardActivity.this, null);
        }

        @Override
        public void onGdtRewardLoad(RewardVideoAD ad) {
            if (isFinishing() || ad == null)
                return;

            ad.showAD(RewardActivity.this);
        }

        @Override
        public void onLoadStart() {
            // Shows the loading message and hides the close button until an error or success
            // message arrives.
            loading(ValueUtils.getInstance().getStrings().getAd_unknown_loading());
        }

        @Override
        public void onShow() {
            // Stores an ecpm of 0 until the network reports a value through onRewardMoney.
            onRewardMoney(0);

            // 展示时提示
            ToastHelper.getInstance().showMessage(tips);
        }

        @Override
        public void onRewardVerify() {
            rewarded = true;
        }

        @Override
        public void onRewardComplete() {
            // Reuses the error panel to show the success text, which also makes the close button
            // visible and clickable.
            error(ValueUtils.getInstance().getStrings().getAd_unknown_success());
            rewarded = true;
        }

        @Override
        public void onRewardMoney(double ecpm) {
            RewardActivity.this.ecpm = ecpm;
            ToastHelper.getInstance().showMessage(tips);
        }

        @Override
        public void onClick() {
            // A click also counts as a reward, so a clicked but unverified view still makes finish
            // deliver a post.
            rewarded = true;
            clicked = true;
        }

        @Override
        public void onFail(String type, int errorCode, String errorMessage) {
            // The template receives the int code and then the message, so its format specifiers
            // must accept them in that order or String.format throws.
            hasError = true;
            error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_error(), errorCode, errorMessage));
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            hasError = true;
            error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_error(), errorCode, errorMessage));
        }

        @Override
        public void onClose() {
            // Dismisses the helper's toast, then lets this class's finish do the reporting.
            ToastHelper.getInstance().cancel();
            finish();
        }
    };

    /**
     * The null checks let the method run before onCreate has bound the views.
     */
    public void loading(String message) {
        if (null != loadingView)
            loadingView.showLoading(message);

        if (null != closeView)
            closeView.setVisibility(View.INVISIBLE);
    }

    /**
     * A new click listener replaces any earlier one, so repeated calls leave exactly one listener
     * on the close button.
     */
    public void error(String message) {
        ToastHelper.getInstance().cancel();

        if (null != loadingView)
            loadingView.showErrorMessage(message);

        if (null != closeView) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    //广告请求分发
    public final void dispatchAd(String requestType) {

        // No ad is requested while the post manager is disabled, yet finish still builds a post
        // because isDisabled alone is enough there.
        if (AdPostManager.getInstance().isDisabled()) {
            error("调试模式");
            return;
        }

        // A reward request reads the reward post and accepts four sources. A full-screen request
        // reads the default post and accepts three, with TopOn still loading a reward video. Any
        // other type shows the unknown-type message.
        if (AdCodes.TYPE_REWARD.equals(requestType)) {
            dispatchRewardAd();
        } else if (AdCodes.TYPE_FULLSCREEN.equals(requestType)) {
            AdvPost post = AdPostManager.getInstance().getDefaultPost();
            // A post that lacks either a source or a code is treated as missing configuration.
            if (null != post && !TextUtils.isEmpty(post.getAd_source()) && !TextUtils.isEmpty(post.getAd_code())) {
                adSource = post.getAd_source();
                adType = post.getAd_type();
                adCode = post.getAd_code();
                if (AdCodes.SOURCE_KUAISHOU.equals(post.getAd_source())) {
                    loadKsFullScreenVideo(post.getAd_code());
                } else if (AdCodes.SOURCE_PANGLE.equals(post.getAd_source())) {
                    loadTtFullScreenVideo(post.getAd_code());
                } else if (AdCodes.SOURCE_TOPON.equals(post.getAd_source())) {
                    loadTopOnRewardVideo(post.getAd_code());
                } else {
                    error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_source(), post.getAd_source()));
                }
            } else {
                error(ValueUtils.getInstance().getStrings().getAd_unknown_config());
            }
        } else {
            error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_type(), requestType));
        }
    }

    /**
     * Follows the same selection as the full-screen branch, but reads getRewardPost and also
     * accepts the GDT source, which loads through AdManager.
     */
    public final void dispatchRewardAd() {

        AdvPost post = AdPostManager.getInstance().getRewardPost();
        if (null != post && !TextUtils.isEmpty(post.getAd_source()) && !TextUtils.isEmpty(post.getAd_code())) {
            adSource = post.getAd_source();
            adType = post.getAd_type();
            adCode = post.getAd_code();
            if (AdCodes.SOURCE_KUAISHOU.equals(post.getAd_source())) {
                loadKsRewardVideo(post.getAd_code());
            } else if (AdCodes.SOURCE_PANGLE.equals(post.getAd_source())) {
                loadTtRewardVideo(post.getAd_code());
            } else if (AdCodes.SOURCE_GDT.equals(post.getAd_source())) {
                loadGdtRewardVideo(post.getAd_code());
            } else if (AdCodes.SOURCE_TOPON.equals(post.getAd_source())) {
                loadTopOnRewardVideo(post.getAd_code());
            } else {
                error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_source(), post.getAd_source()));
            }
        } else {
            error(ValueUtils.getInstance().getStrings().getAd_unknown_config());
        }

    }

    /**
     * Each load helper passes the post code, the current scene and the shared listener to one
     * network's manager.
     */
    public final void loadKsFullScreenVideo(String postId) {
        KsAdManager.getInstance().loadFullScreenVideo(postId, scene, adListener);
    }

    public final void loadKsRewardVideo(String postId) {
        KsAdManager.getInstance().loadRewardVideo(postId, scene, adListener);
    }

    public final void loadTopOnRewardVideo(String postId) {
        AdTopOnManager.getInstance().loadRewardVideo(postId, scene, adListener);
    }

    public final void loadTtFullScreenVideo(String postId) {
        TtAdManager.getInstance().loadFullScreenVideo(postId, scene, adListener);
    }

    public final void loadTtRewardVideo(String postId) {
        TtAdManager.getInstance().loadRewardVideo(postId, scene, adListener);
    }

    public final void loadGdtRewardVideo(String postId) {
        AdManager.getInstance().loadRewardVideo(postId, scene, adListener);
    }

    /**
     * Returns null when no source was recorded, the mediated network name for TopOn, and the raw
     * source otherwise.
     */
    public final String resolveSource() {
        if (TextUtils.isEmpty(adSource))
            return null;

        if (adSource.equals(AdCodes.SOURCE_TOPON))
            return AdTopOnManager.getInstance().getNetworkName();
        else
            return adSource;
    }

    @Override
    public void finish() {
        // super.finish runs first, and the reporting below still executes because Activity.finish
        // only schedules the close.
        super.finish();

        // A reward request releases the post manager; any other type prepares it, including the
        // null left when the intent had no type.
        if (AdCodes.TYPE_REWARD.equals(requestType)) {
            AdPostManager.getInstance().release();
        } else {
            AdPostManager.getInstance().prepare();
        }

        // Clears the reward flag set in onCreate and calls the clear or reset method of every
        // network manager, whichever network was used.
        RewardLauncher.getInstance().setRewardEnabled(false);
        //清除广告缓存
        AdTopOnManager.getInstance().clearRewardVideo();
        AdManager.getInstance().clearRewardVideo();
        TtAdManager.getInstance().clearRewardCache();
        KsAdManager.getInstance().resetRewardVideo();

        AdvPost post;
        if (!hasError) {
            AdPostManager.getInstance().refresh();
        }

        // A post is built when the manager is disabled or a reward was recorded; otherwise null is
        // delivered.
        if (AdPostManager.getInstance().isDisabled() || rewarded) {
            post = new AdvPost();
            String source = resolveSource();
            // Falls back to adSource when resolveSource returns null or empty, for example TopOn
            // with no network name reported.
            post.setAd_source(TextUtils.isEmpty(source) ? adSource : source);
            post.setAd_type(adType);
            // A missing code is reported as "0".
            post.setAd_code(TextUtils.isEmpty(adCode) ? "0" : adCode);
            String isClick;
            // Disabled mode always counts as a click.
            if (AdPostManager.getInstance().isDisabled() || clicked) {
                isClick = "1";
            } else {
                isClick = "0";
            }
            post.setIs_click(isClick);
            // Concatenation turns the double into text, so 12.5 becomes "12.5" and an unset ecpm
            // becomes "0.0".
            post.setEcpm("" + ecpm);
        } else {
            post = null;
        }

        RewardLauncher.getInstance().deliverPost(post);
    }

    /**
     * An error code of 0 or more takes priority over the type. A missing code defaults to -1 and
     * so counts as no error.
     */
    public final void handleIntent(Intent intent) {

        requestType = intent.getStringExtra("type");
        tips = intent.getStringExtra("tips");
        scene = intent.getStringExtra("scene");
        String errMsg = intent.getStringExtra("error");
        int errCode = intent.getIntExtra("code", -1);
        if (errCode > -1) {
            hasError = true;
            error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_error(), errCode, errMsg));
        } else if (TextUtils.isEmpty(requestType)) {
            error(String.format(ValueUtils.getInstance().getStrings().getAd_unknown_type(), requestType));
        } else {
            dispatchAd(requestType);
        }
    }

    // activity life cycle
    @Override
    public void onBackPressed() {
        // do not prevent quit
        super.onBackPressed();
    }

    /**
     * The views are bound before handleIntent, so the loading and error panels exist when the
     * first callback arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        loadingView = findViewById(R.id.lo_view);
        loadingView.setTextColor(Color.parseColor("#333333"));

        closeView = findViewById(R.id.tv_close);
        closeView.setText(ValueUtils.getInstance().getStrings().getAd_close());

        RewardLauncher.getInstance().setRewardEnabled(true);

        //  deal intent
        handleIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes through onBackPressed, which closes the activity and so runs
        // the reporting in finish. Key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new intent reuses this instance and dispatches again. Type, tips and scene are
     * overwritten, but rewarded, clicked, hasError and ecpm keep their values from the earlier ad.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

}
