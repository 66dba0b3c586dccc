package app.ad.constants;

public class AdCodes {

    /**
     * The TYPE and SOURCE codes share one value space, so SOURCE_KUAISHOU and TYPE_FULLSCREEN are
     * both "5".
     */
    public static String TYPE_SPLASH = "0";
    public static String SCENE_DEFAULT = "0";
    public static String TYPE_INTERSTITIAL = "2";
    public static String TYPE_BANNER = "3";
    public static String TYPE_REWARD = "4";
    public static String TYPE_FULLSCREEN = "5";
    public static String TYPE_CUSTOM = "6";
    public static String TYPE_DRAW_FEED = "8";
    public static String SOURCE_KUAISHOU = "5";

    public static String TYPE_NATIVE_EXPRESS = "1";
}
