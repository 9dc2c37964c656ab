package com.tang.project.bean;

/** Stand-in for the maker's LitePal model base: a LitePal model that can travel in a Bundle. */
public class BaseLitePalSupport extends org.litepal.crud.LitePalSupport implements java.io.Serializable {
}
