package cn.sqcat.h5lib;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the H5 page library's setup (cn.sqcat.h5lib, not served by any registry): app facts handed to H5 pages. */
public class WebH5Init {

    private static final Map<String, Object> APP_INFO = new LinkedHashMap<>();

    public static void init(String channel, String packageName, String versionName, int versionCode, String brand) {
        APP_INFO.put("channel", channel);
        APP_INFO.put("packageName", packageName);
        APP_INFO.put("versionName", versionName);
        APP_INFO.put("versionCode", versionCode);
        APP_INFO.put("brand", brand);
    }

    public static Map<String, Object> appInfo() {
        return new LinkedHashMap<>(APP_INFO);
    }
}
