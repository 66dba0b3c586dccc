/*
 * A FrameLayout that inflates view_express_layout into itself when created, so the layout's views
 * become its children.
 */
package com.renralin.topon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renralin.topon.R;

/**
 * 描 述：模板广告视图
 */
public class ExpressAdView extends FrameLayout {

    public ExpressAdView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so only the XML attributes and theme defaults style the
        // view.
        this(context, attrs, 0);
    }

    public ExpressAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_express_layout, this);
    }

    public void setAdWidth(float width) {

    }

    public void setAdHeight(float height) {

    }

    public void setAdPost(String adPost) {

    }

    public void setAdType(String adType) {

    }

    public void setAdSource(String adSource) {

    }

    public void setDisLike(boolean show) {

    }

    public void setOnAdEventListener(OnAdEventListener listener) {

    }

    public interface OnAdEventListener {

    }
}
