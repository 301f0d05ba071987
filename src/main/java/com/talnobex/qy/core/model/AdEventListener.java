package com.talnobex.qy.core.model;

/**
 * Receives the events of one ad (loaded, shown, exposed, clicked, closed, failed) as built
 * {@link AdResponse} records; the event code tells them apart.
 */
public interface AdEventListener {
    void onEvent(AdResponse response);
}
