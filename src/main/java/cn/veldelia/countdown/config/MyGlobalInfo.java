/*
 * Declares an empty public class with no fields or methods.
 */
package cn.veldelia.countdown.config;

public class MyGlobalInfo {
}
