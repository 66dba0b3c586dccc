package com.game.paopao.bean;

/**
 * Answer of the remote tips config; Gson fills it, and a code of 1 means success.
 */
public class Config {
    /**
     * Tests show code 1 with tips_config as the only success; any other code, or code 1 without
     * data, becomes an error.
     */
    public int code;
    public String message;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public TipsConfig tips_config;

        public TipsConfig getTips_config() {
            return tips_config;
        }
    }

    /**
     * The reward dialog text and the ad interval in seconds, as a string.
     */
    public static class TipsConfig {
        public String video_txt;
        /**
         * Parsed as a number of seconds; if it is not a number, the interval already in use stays
         * unchanged.
         */
        public String second;

        public String getVideo_txt() {
            return video_txt;
        }

        public String getSecond() {
            return second;
        }
    }
}
