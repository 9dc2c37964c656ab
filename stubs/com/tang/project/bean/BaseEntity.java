package com.tang.project.bean;

/** Stand-in for the maker's server reply wrapper: {"code":200,"msg":"...","data":...}. */
public class BaseEntity<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
