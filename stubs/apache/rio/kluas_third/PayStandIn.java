package apache.rio.kluas_third;

/**
 * Stand-in switch for the WeChat / Alipay billing wrappers (apache.rio, not served by any
 * registry): payments answer unpaid unless a test's own call sets payWillSucceed.
 */
public class PayStandIn {
    public static boolean payWillSucceed = false;
}
