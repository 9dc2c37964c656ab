/*
 * Declares an empty public class with no fields or methods.
 */
package cn.veldelia.countdown.bean.response;

public class backpath {
}
