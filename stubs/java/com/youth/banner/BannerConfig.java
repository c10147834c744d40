/*
 * Stand-in for the banner widget library's constants (com.youth.banner), which no registry here
 * serves: the indicator styles Banner.setBannerStyle takes.
 */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    /** Time between pages while the banner turns by itself, in milliseconds. */
    public static final int TIME = 3000;
}
