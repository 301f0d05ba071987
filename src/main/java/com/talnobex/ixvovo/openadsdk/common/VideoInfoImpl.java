/*
 * Holds the video part of an ad as plain mutable fields, filled by the setters and read back
 * unchanged through the IVideoInfo getters. No value is checked or converted, so unset numbers
 * read 0 and unset strings read null. Any instance set on NativeAdImpl makes its getImageMode
 * report 5.
 */
package com.talnobex.ixvovo.openadsdk.common;

import com.talnobex.ixvovo.openadsdk.api.IVideoInfo;

public class VideoInfoImpl implements IVideoInfo {

    /**
     * 视频高度、宽度
     */
    public int height;
    public int width;

    /**
     * 视频大小
     */
    public int size;

    /**
     * 视频时长
     */
    public int duration;

    /**
     * 封面地址
     */
    public String coverImageUrl;

    /**
     * 视频地址
     */
    public String url;


    /**
     * Stored as given. NativeAdImpl keeps its own videoDuration field, which this setter does not
     * update.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
