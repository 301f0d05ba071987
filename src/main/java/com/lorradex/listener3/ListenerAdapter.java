/*
 * Launcher listener base whose state-change callback does nothing, so subclasses override it only
 * when needed.
 */
package com.lorradex.listener3;

import com.lorradex.meta.Metadata2;
import com.lorradex.net2.Launcher;
import com.lorradex.net2.MediaOptions;

@Metadata2({0, 1, 45, 17})
public abstract class ListenerAdapter implements Launcher.Listener {
    @Override
    public void onStateChanged(MediaOptions mediaOptions, int i) {
    }
}
