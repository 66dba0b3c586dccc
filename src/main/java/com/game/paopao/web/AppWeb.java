package com.game.paopao.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The game's WebView: the page needs JavaScript to run and to reach the bridge, and DOM storage
 * for its own saves.
 */
public class AppWeb extends WebView {

    public AppWeb(Context context, AttributeSet attrs) {
        // The settings are applied in the constructor, so every inflated instance has them before
        // it loads a page.
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
