package com.tang.project.bean.request;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's request bean base: the device info every request carries
 * (MyUtils.setDeviceInfoToBaseRequestBean fills it). toString() is the JSON of every field,
 * subclass fields included; that text is what gets encrypted and sent.
 */
public class BaseRequestBean {

    private String packageName;
    private int versionCode;
    private String channel;
    private String deviceId;
    private String brand;
    private String model;
    private String osVersion;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
