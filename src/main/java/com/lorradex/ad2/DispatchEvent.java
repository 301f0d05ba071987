package com.lorradex.ad2;

import com.lorradex.model2.AdData;

/**
 * The player events and controls of an ad view (PendingProxy queues them until its target is
 * set).
 */
public interface DispatchEvent {
    void onEvent(int state, String data);

    void onTimeChanged(int time);

    void onSize(int w, int h);

    void onPrepared();

    void onStateChanged(int state);

    void onMessage(AdData msg);

    void onSeek(int time);

    void setMuted(boolean isMuted);

    void setProgress(int progress);

    void onComplete();

    void onFinish();

    void onError();

    void onResume();

    void onDestroy();

    void onRelease();

    long getDuration();

    int getPosition();

    int getState();

    void setPauseFromExpressView(boolean isPauseFromExpressView);

    void setVolume(float volume);

    void onBounds(float left, float top, float right, float bottom, int state);
}
