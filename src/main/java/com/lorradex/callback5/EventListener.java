/*
 * Callback contract for start, stop, message, error and result reports, each with text and detail
 * strings; results come in two forms, one with two extra int codes.
 */
package com.lorradex.callback5;

public interface EventListener{
    void onStart();
    void onStartDetail(final long first, final long second, final String text, final String detail);
    void onStop();
    void onMessage(final String text, final String detail);
    void onError(final long code, final String text, final String detail);
    void onResultDetail(final long first, final long second, final String text, final String detail);
    void onResult(final long first, final long second, final int firstCode, final int secondCode, final String text, final String detail);
}
