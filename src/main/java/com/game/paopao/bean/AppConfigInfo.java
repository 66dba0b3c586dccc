package com.game.paopao.bean;

/**
 * Channel values from the package's META-INF/channelconfig.json; the field names are its keys.
 */
public class AppConfigInfo {
    /**
     * Fields are public and keep the snake_case keys, because the JSON binds to them by name.
     */
    public String site_id;
    public String soft_id;
    public String node_id;
    public String node_url;
    public String user_id;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public String getNode_url() {
        return node_url;
    }

    public String getUser_id() {
        return user_id;
    }
}
