/*
 * Describes a download request: URL, target path, title, retry count, priority, length and extra
 * JSON, exposed only through getters. Values are gathered on the nested Builder through chained
 * setters. build copies them field by field into a new TaskConfig without checking them, so unset
 * fields stay null or zero.
 */
package com.lorradex.request;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 112, 17})
public class TaskConfig{
    private String url;
    private String path;
    private String title;
    private int retryCount;
    private int priority;
    private long length;
    private JSONObject extras;


    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public long getLength() {
        return length;
    }

    // Returns the stored JSONObject itself, so changing it changes this config and any other
    // config built from the same builder.
    public JSONObject getExtras() {
        return extras;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    // Each setter overwrites its field and returns the same builder. build can be called more than
    // once, and every config it produces shares the builder's extras object rather than a copy.
    @Metadata2(value = {0, 1, 112, 142})
    public static class Builder {
        private String url;
        private String path;
        private String title;
        private int retryCount;
        private int priority;
        private long length;
        private JSONObject extras;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public TaskConfig build(){
            TaskConfig config = new TaskConfig();
            config.title = title;
            config.url = url;
            config.path = path;
            config.retryCount = retryCount;
            config.priority = priority;
            config.length = length;
            config.extras = extras;
            return config;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setLength(long length) {
            this.length = length;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
