/*
 * A status panel with two states: loading shows the spinner and hides the image, and error hides
 * the spinner and shows an image. Both states put their message in the same text view. A tap on
 * the root view asks the registered RefreshListener to reload in either state. Each widget update
 * is skipped when its view was not found in the inflated layout.
 */
package com.renralin.topon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.renralin.topon.R;

/**
 * 描 述：加载中view
 */
public class LoadingView extends LinearLayout {
    public ProgressBar progressBar;
    public ImageView loadingImage;
    public TextView contentText;
    public RefreshListener refreshListener;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views must be found after inflating; before that they do not exist yet.
        View.inflate(context, R.layout.view_loading_view, this);
        progressBar = findViewById(R.id.pb_loading);
        loadingImage = findViewById(R.id.iv_loading);
        contentText = findViewById(R.id.tv_content);
        View view = findViewById(R.id.lv_root);
        // The click handler reads refreshListener at tap time, so a listener set or replaced later
        // still takes effect, and with none set taps do nothing.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshListener != null){
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setTextColor(int color){
        if(contentText != null){
            contentText.setTextColor(color);
        }
    }

    /**
     * Uses the fixed ic_list_error image for the common error case.
     */
    public void showErrorMessage(String errorMsg){
        showError(errorMsg, R.mipmap.ic_list_error);
    }

    /**
     * The image resource is set after the image is made visible; passing 0 or an unknown id leaves
     * it blank rather than failing here.
     */
    public void showError(String errorMsg, @DrawableRes int imgId){
        if(progressBar != null){
            progressBar.setVisibility(GONE);
        }
        if(contentText != null){
            contentText.setText(errorMsg);
        }
        if(loadingImage != null){
            loadingImage.setVisibility(VISIBLE);
            loadingImage.setImageResource(imgId);
        }
    }

    /**
     * Reverses showError: hides the image, shows the spinner and replaces the text, which lets the
     * panel switch back and forth between states.
     */
    public void showLoading(String message){
        if(loadingImage != null){
            loadingImage.setVisibility(GONE);
        }
        if(progressBar != null){
            progressBar.setVisibility(VISIBLE);
        }
        if(contentText != null){
            contentText.setText(message);
        }
    }

    public void setHeight(int height){
        View view = findViewById(R.id.lv_root);
        // Edits the root's existing LayoutParams in place, so it needs lv_root to already have
        // LayoutParams, which it gets from its parent once inflated.
        view.getLayoutParams().height = height;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
