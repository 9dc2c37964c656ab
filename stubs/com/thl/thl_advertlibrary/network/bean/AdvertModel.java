package com.thl.thl_advertlibrary.network.bean;

/**
 * Stand-in for the advert library's advert model (com.thl.thl_advertlibrary, not served by any
 * registry). No advert is configured, so no instance is ever handed out.
 */
public class AdvertModel {
}
