/*
 * Notified on enter and on exit, each time with a ProfileTagsCollector tag.
 */
package com.lorradex.bridge2;

public interface LifecycleCallback {
    void onEnter(ProfileTagsCollector.Tag event);

    void onExit(ProfileTagsCollector.Tag state);
}
