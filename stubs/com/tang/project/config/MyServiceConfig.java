package com.tang.project.config;

import cn.veldelia.countdown.BuildConfig;

/** Stand-in for the maker's server config: the business server, settable by "business.server". */
public class MyServiceConfig {

    public static String BASE_URL = System.getProperty("business.server", BuildConfig.GENERALHOST);
}
