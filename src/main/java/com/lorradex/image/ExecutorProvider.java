/*
 * Supplies an ExecutorService through a single getter for callers.
 */
package com.lorradex.image;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    ExecutorService getExecutor();
}
