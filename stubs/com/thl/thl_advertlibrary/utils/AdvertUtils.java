package com.thl.thl_advertlibrary.utils;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/** Stand-in for the advert library's lookup (com.thl.thl_advertlibrary, not served by any registry). */
public class AdvertUtils {

    /** No advert is configured for any location, so there is none to return. */
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        return null;
    }
}
