/*
 * Plain holder for a failed reward video; GameApplication serializes its three fields to JSON for
 * a custom crash log.
 */
package com.game.paopao.bean;

public class AdException {
    public String code;
    public String message;
    public String ad_code;

    public AdException() {
    }

    public AdException(String code, String message, String ad_code) {
        this.code = code;
        this.message = message;
        this.ad_code = ad_code;
    }
}
