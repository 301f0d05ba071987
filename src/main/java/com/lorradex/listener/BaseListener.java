package com.lorradex.listener;

/**
 * Common supertype of the SDK's listener interfaces, so that one holder can keep any of them.
 * It declares no callbacks of its own.
 */
public interface BaseListener {
}
