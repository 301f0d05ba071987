package com.talnobex.ixvovo.openadsdk.media;

/**
 * How the player view fits a video into itself: CENTER_CROP fills the view and cuts the sides,
 * FIT_CENTER shows the whole video.
 */
public enum VideoScaleMode {
    CENTER_CROP,
    FIT_CENTER
}
