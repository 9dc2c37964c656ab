package apache.rio.kluas_third.wx;

/** Stand-in for the WeChat wrapper's config (apache.rio, not served by any registry): a placeholder app id. */
public class WxConfig {
    public static String APP_ID = "wx0000000000000000";
}
