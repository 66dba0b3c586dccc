/*
 * Checks two views used by the ad screens. LoadingView shows a spinner with text while loading and
 * an image with the message on error. A tap on its root reaches the refresh listener only once one
 * is set. ExpressAdView inflates a single FrameLayout child.
 */
package com.renralin.topon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.game.paopao.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdViewsTest extends AppTestSupport {

    @Test
    public void loadingViewSwitchesBetweenLoadingAndErrorAndATapAsksForARefresh() {
        LoadingView view = new LoadingView(app, null);
        view.showLoading("加载中");
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        assertEquals(View.GONE, view.loadingImage.getVisibility());
        assertEquals("加载中", view.contentText.getText().toString());

        view.showErrorMessage("出错了");
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(View.VISIBLE, view.loadingImage.getVisibility());
        assertTrue(view.loadingImage.getDrawable() != null);
        assertEquals("出错了", view.contentText.getText().toString());

        List<String> refreshes = new ArrayList<>();
        // Clicked before any listener is set, so this tap must record nothing.
        view.findViewById(com.renralin.topon.R.id.lv_root).performClick();
        view.setRefreshListener(() -> refreshes.add("refresh"));
        view.findViewById(com.renralin.topon.R.id.lv_root).performClick();
        assertEquals(List.of("refresh"), refreshes);
    }

    @Test
    public void expressAdViewInflatesItsLayout() {
        ExpressAdView view = new ExpressAdView(app, null);
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof FrameLayout);
    }
}
