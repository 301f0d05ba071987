package com.velvoto.crucio.network.callback;

import androidx.lifecycle.Lifecycle;

import com.velvoto.crucio.network.ApiError;

/**
 * The callback of one request in the older ui/ screens: onStart when it is sent, then onSuccess
 * with the parsed data or onError with the failure, then onFinish. Each does nothing unless
 * overridden. Built with a lifecycle, the callback is tied to that owner: once the owner is
 * destroyed it is no longer active, and the client that runs the request delivers nothing more.
 */
public abstract class ApiCallback<T> {
    private final Lifecycle lifecycle;

    public ApiCallback() {
        this(null);
    }

    public ApiCallback(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /** Whether results may still be delivered: always without a lifecycle, else until its owner is destroyed. */
    public boolean isActive() {
        return lifecycle == null || lifecycle.getCurrentState() != Lifecycle.State.DESTROYED;
    }

    public void onStart() {
    }

    public void onSuccess(T data) {
    }

    public void onError(ApiError<T> error) {
    }

    public void onFinish() {
    }
}
