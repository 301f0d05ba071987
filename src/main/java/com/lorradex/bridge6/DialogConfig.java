/*
 * Holds the settings for one dialog: context, title, message, whether it can be cancelled, and an
 * ActionHandler. Builder fixes context, title and message at construction and takes the rest
 * through chained setters. build copies these values into a new DialogConfig, and create wraps
 * that whole chain in one call.
 */
package com.lorradex.bridge6;

import android.content.Context;

import com.lorradex.ui.ActionHandler;

public class DialogConfig {
    public Context context;
    public String title;
    public String message;
    public boolean cancelable;
    public ActionHandler listener;

    public static class Builder {
        public final Context context;
        public final String message;
        public final String title;
        public boolean cancelable;
        public ActionHandler listener;

        /**
         * Cancelable starts false and listener starts null, so a build without the setters gives a
         * non-cancelable dialog with no handler.
         */
        public Builder(Context context, String title, String message) {
            this.context = context;
            this.message = message;
            this.title = title;
            this.cancelable = false;
            this.listener = null;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(ActionHandler listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a fresh DialogConfig, so one Builder can produce several configs, and
         * later setter calls do not reach configs already built.
         */
        public DialogConfig build() {
            DialogConfig config = new DialogConfig();
            config.context = this.context;
            config.title = this.title;
            config.message = this.message;
            config.cancelable = this.cancelable;
            config.listener = this.listener;
            return config;
        }
    }

    public static DialogConfig create(Context context, String title, String message, boolean cancelable, ActionHandler listener) {
        return new DialogConfig.Builder(context, title, message)
                .setCancelable(cancelable)
                .setListener(listener)
                .build();
    }

    /**
     * Returns the listener's id, or 0 when no listener was set.
     */
    public long getListenerId() {
        if (this.listener != null) {
            return this.listener.getId();
        }
        return 0L;
    }

    public String getTitle() {
        return title;
    }

    public Context getContext() {
        return context;
    }
}
