/*
 * Forwards audio player state changes from the event bus to one listener, but only between a
 * lifecycle's ON_START and ON_STOP, once this observer is added to that Lifecycle.
 */
package com.velvoto.crucio.tools;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velvoto.crucio.event.AudioPlayerStateEvent;

import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioPlayerStateObserver implements LifecycleObserver {

    private final AudioPlayerStateListener listener;

    public AudioPlayerStateObserver(AudioPlayerStateListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void registerEvent() {
        EventBusHelper.register(this);
    }

    @Subscribe
    public void audioPlayerStateUpdateEvent(AudioPlayerStateEvent event) {
        if (listener != null) {
            listener.onPlayerStateUpdate(event.state);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    public interface AudioPlayerStateListener {
        void onPlayerStateUpdate(String action);
    }
}
