package app.ad.constants;

public class AdCodes {

    /**
     * Ad types (TYPE_), ad sources, the networks (SOURCE_), and scenes are separate code sets, so
     * SOURCE_KUAISHOU and TYPE_FULLSCREEN are both "5".
     */
    public static String SCENE_DEFAULT = "0";
    public static String TYPE_INTERSTITIAL = "2";
    public static String SOURCE_GDT = "3";
    public static String TYPE_REWARD = "4";
    public static String TYPE_FULLSCREEN = "5";
    public static String TYPE_SPLASH = "6";
    public static String SOURCE_TOPON = "8";
    public static String SOURCE_KUAISHOU = "5";

    public static String SOURCE_PANGLE = "1";
}
