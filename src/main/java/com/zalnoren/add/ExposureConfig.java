/*
 * Holds exposure settings as an AdSession subtype: minimum area and ratio, an enabled flag, a
 * visible count, extra JSON data and an ExposureCallback. The nested Builder's setters each store
 * one value and return the builder for chaining. build, also reached through createSession, passes
 * the builder to the constructor, which hands it to AdSession and then copies the six values.
 */
package com.zalnoren.add;

import com.lorradex.bridge2.ExposureCallback;
import com.zalnoren.core.AdSession;

import com.lorradex.meta.Metadata2;

import org.json.JSONObject;

@Metadata2({0, 1, 1076, 21})
public class ExposureConfig extends AdSession {
    public float minArea;
    public float minRatio;
    public boolean enabled;
    // The initializer of 3 is overwritten in the constructor by the builder's value, so a builder
    // whose setVisibleCount was never called yields 0.
    public int visibleCount = 3;
    public JSONObject extra;
    public ExposureCallback listener;
    public ExposureConfig(Builder builder) {
        super(builder);
        this.extra = builder.extra;
        this.listener = builder.listener;
        this.minArea  = builder.minArea;
        this.minRatio = builder.minRatio;
        this.enabled = builder.enabled;
        this.visibleCount = builder.visibleCount;
    }
    public boolean isEnabled(){
        return enabled;
    }
    public int getVisibleCount() {
        return visibleCount;
    }
    public JSONObject getExtra() {
        return extra;
    }
    public ExposureCallback getListener() {
        return listener;
    }
    public float getMinArea() {
        return minArea;
    }
    public float getMinRatio() {
        return minRatio;
    }

    @Metadata2({0, 1, 1076, 214})
    public static class Builder extends AdSession.Builder {
        public float minArea;
        public float minRatio;
        public boolean enabled;
        public int visibleCount;
        public JSONObject extra;
        public ExposureCallback listener;

        public ExposureConfig.Builder setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
            return this;
        }

        public ExposureConfig.Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public ExposureConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ExposureConfig.Builder setMinRatio(float minRatio) {
            this.minRatio = minRatio;
            return this;
        }

        public ExposureConfig.Builder setListener(ExposureCallback listener) {
            this.listener = listener;
            return this;
        }

        public ExposureConfig.Builder setMinArea(float minArea) {
            this.minArea = minArea;
            return this;
        }

        @Override
        public AdSession createSession() {
            return build();
        }

        public ExposureConfig build(){
            return new ExposureConfig(this);
        }
    }
}
