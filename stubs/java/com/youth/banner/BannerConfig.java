/*
 * Stand-in for the banner widget library's constants (com.youth.banner), which no registry here
 * serves: the indicator style this app sets with Banner.setBannerStyle, and the page time.
 */
package com.youth.banner;

public class BannerConfig {
    public static final int NUM_INDICATOR = 2;
    /** Time between pages while the banner turns by itself, in milliseconds. */
    public static final int TIME = 3000;
}
