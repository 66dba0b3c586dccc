/*
 * Four screen density buckets, from highest to lowest.
 */
package com.game.paopao.utils;

public enum ScreenUtils$EScreenDensity {

    XXHDPI,
    XHDPI,
    HDPI,
    MDPI
}
