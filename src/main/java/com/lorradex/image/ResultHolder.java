package com.lorradex.image;

import java.util.Map;

/**
 * Outcome of an image load, with status, payload, headers and the metrics source.
 */
public interface ResultHolder<T> {
    String getKey();

    boolean isCompleted();

    String getMessage();

    Metrics getSource();

    T getData();

    T getValue();

    int getCode();

    int getType();

    boolean isSuccess();

    void setResult(T result);

    Map<String, String> getHeaders();

    int getRetryCount();
}
