package cn.veldelia.countdown.config;

/**
 * Shared keys, a cache path, and the item types TimeBean.getItemType returns for pinned and
 * unpinned entries.
 */
public class MyConstant {
    public static final String p = "abc0123456789abc";
    public static final String CACH_PATH = "/signin/temp_pics/";
    public static final int TIME_TOP = 1;
    public static final int TIME_NOT_TOP = 2;
    public static final String DIARY_ITEM_POSITION = "diary_item_position";
    public static final String DIARY_DATE = "diary_date";
    public static final String DIARY_OBJECT = "diary_object";
    public static final String DIARY_SEARCH_KEY = "diary_search_key";

    public static final String IS_UPDATED_TARGET = "is_updated_target";
    /**
     * Parallel by index with timeClassify: 0.5 pairs with 半年 and 10 with 十年.
     */
    public static double[] times = new double[]{0.5, 1, 2, 3, 5, 10};
    public static String[] timeClassify = new String[]{"半年", "一年", "两年", "三年", "五年", "十年"};
    public static final String SIGN_COUNT = "sign_count";

}
