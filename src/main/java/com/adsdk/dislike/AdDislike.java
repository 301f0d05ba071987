package com.adsdk.dislike;

/**
 * The ad's own dislike dialog, which DislikeAction opens when no outer dislike dialog is set.
 */
public interface AdDislike {
    void show();
}
