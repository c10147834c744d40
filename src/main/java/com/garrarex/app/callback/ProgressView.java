/*
 * Standalone callback receiving an integer progress value, with no loading or toast calls.
 */
package com.garrarex.app.callback;

public interface ProgressView {

    void setProgress(int progress);
}
