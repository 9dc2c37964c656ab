package com.rx.img.bean;

/** Stand-in for RxImagePicker's Image (not served by any registry): a picked image as a local file path. */
public class Image {
    public String path;

    public Image(String path) {
        this.path = path;
    }
}
