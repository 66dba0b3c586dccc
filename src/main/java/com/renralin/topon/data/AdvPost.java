/*
 * Holds one ad post as plain string fields: source, type and code select the network and slot,
 * while is_click and ecpm are filled in when a result is reported. Each field is public and has a
 * getter and setter. delayed_second starts as "0" and all other fields start null.
 */
package com.renralin.topon.data;

public class AdvPost {
    public String ad_source;
    public String ad_type;
    public String ad_code;
    /**
     * prob, show_index and delayed_second are stored as text and never parsed in this class.
     */
    public String prob;
    public String show_index;
    public String is_click;
    public String ecpm;
    public String delayed_second = "0";

    public AdvPost() {
    }

    /**
     * Sets only the three fields that select the ad and leaves the reporting fields null.
     */
    public AdvPost(String ad_source, String ad_type, String ad_code) {
        this.ad_source = ad_source;
        this.ad_type = ad_type;
        this.ad_code = ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getProb() {
        return prob;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }
}
