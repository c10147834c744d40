/*
 * Stand-in for the photo picker library (com.foamtrace.photopicker), which no registry here serves:
 * how many pictures the picker lets the user pick.
 */
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
