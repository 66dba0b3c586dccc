/*
 * Holds the texts the ad screens show the user, one public string field per message with a getter
 * and a setter. Every field starts as an empty string, so a getter returns non-null until a setter
 * stores null.
 */
package com.renralin.topon.data;

public class AdvStrings {

    /**
     * Shown as is when the selected post is missing or lacks a source or code.
     */
    public String ad_unknown_config = "";
    /**
     * Format template that receives the unrecognised source string as its only argument.
     */
    public String ad_unknown_source = "";
    /**
     * Format template that receives the request type, which is null when the intent carried none.
     */
    public String ad_unknown_type = "";
    /**
     * Shown in the loading view while an ad is being requested.
     */
    public String ad_unknown_loading = "";
    /**
     * Shown by onRewardComplete in the same panel used for errors.
     */
    public String ad_unknown_success = "";
    public String ad_unknown_try = "";
    /**
     * Format template that receives an int error code and then a message, so its specifiers must
     * accept them in that order or String.format throws.
     */
    public String ad_unknown_error = "";
    public String ad_unknown_appid = "";
    public String ad_unknown_postid = "";
    public String ad_unknown_context = "";
    public String ad_unknown_container = "";
    public String ad_unknown_ad = "";
    public String ad_play_error = "";
    public String ad_video_forbidden = "";
    /**
     * Set as the close button's text when the reward screen is created.
     */
    public String ad_close = "";
    public String ad_init_error = "";

    /**
     * A separate group of general texts that RewardActivity does not read.
     */
    public String text_loading = "";
    public String text_empty = "";
    public String text_tips = "";

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public String getAd_unknown_error() {
        return ad_unknown_error;
    }

    public void setAd_unknown_error(String ad_unknown_error) {
        this.ad_unknown_error = ad_unknown_error;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public String getAd_unknown_container() {
        return ad_unknown_container;
    }

    public void setAd_unknown_container(String ad_unknown_container) {
        this.ad_unknown_container = ad_unknown_container;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    public String getAd_video_forbidden() {
        return ad_video_forbidden;
    }

    public void setAd_video_forbidden(String ad_video_forbidden) {
        this.ad_video_forbidden = ad_video_forbidden;
    }

    public String getAd_close() {
        return ad_close;
    }

    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public String getAd_init_error() {
        return ad_init_error;
    }

    public void setAd_init_error(String ad_init_error) {
        this.ad_init_error = ad_init_error;
    }

    public String getText_loading() {
        return text_loading;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }

    public String getText_empty() {
        return text_empty;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public String getText_tips() {
        return text_tips;
    }

    public void setText_tips(String text_tips) {
        this.text_tips = text_tips;
    }
}
