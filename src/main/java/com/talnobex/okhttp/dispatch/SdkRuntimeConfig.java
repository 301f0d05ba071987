/*
 * Holds the strict-mode switch and turns each standard pool or connection setting into the value
 * used at run time. Every method returns its standard argument or constant only when isStrict is
 * false. isStrict returns the constant STRICT_RUNTIME_MODE, which is true, so the strict values
 * always apply. Under them, pool sizes and idle connections collapse to 1 and keep-alive drops to
 * 10 seconds. HTTP queue sizes and thread names split only between REPORT and all other scenes.
 */
package com.talnobex.okhttp.dispatch;

import unnamed.StringDecryptor;

public final class SdkRuntimeConfig {
    public static final boolean STRICT_RUNTIME_MODE = true;

    public static final String STRICT_HTTP_AD_THREAD_NAME = StringDecryptor.decryptString("nn.iuuq");
    public static final String STRICT_HTTP_REPORT_THREAD_NAME = StringDecryptor.decryptString("nn.sfqpsu");

    /**
     * In strict mode REPORT gets a deeper queue (192) than the pool shared by all other scenes
     * (64).
     */
    public static final int STRICT_HTTP_AD_QUEUE_SIZE = 64;
    public static final int STRICT_HTTP_REPORT_QUEUE_SIZE = 192;

    public static final int STANDARD_OTHER_CONNECTION_KEEP_ALIVE_SECONDS = 20;
    public static final int STANDARD_AD_CONNECTION_KEEP_ALIVE_SECONDS = 20;
    /**
     * Strict mode uses this single shorter keep-alive for both ad and other connections: 10
     * seconds instead of 20.
     */
    public static final int STRICT_CONNECTION_KEEP_ALIVE_SECONDS = 10;

    public static int httpCorePoolSize(int standardCorePoolSize) {
        return isStrict() ? 1 : standardCorePoolSize;
    }

    public static int httpMaxPoolSize(int standardMaxPoolSize) {
        return isStrict() ? 1 : standardMaxPoolSize;
    }

    public static int httpQueueSize(HttpScene scene, int standardQueueSize) {
        if (!isStrict()) {
            return standardQueueSize;
        }
        // For example, DOWNLOAD in strict mode gets 64, the AD size, which matches executorScene
        // folding it into the AD pool.
        return scene == HttpScene.REPORT ? STRICT_HTTP_REPORT_QUEUE_SIZE : STRICT_HTTP_AD_QUEUE_SIZE;
    }

    public static String httpThreadNamePrefix(HttpScene scene, String standardThreadNamePrefix) {
        if (!isStrict()) {
            return standardThreadNamePrefix;
        }
        return scene == HttpScene.REPORT ? STRICT_HTTP_REPORT_THREAD_NAME : STRICT_HTTP_AD_THREAD_NAME;
    }

    public static int sdkCorePoolSize(int standardCorePoolSize) {
        return isStrict() ? 1 : standardCorePoolSize;
    }

    public static int sdkMaxPoolSize(int standardMaxPoolSize) {
        return isStrict() ? 1 : standardMaxPoolSize;
    }

    public static int getOtherConnectionKeepAliveSeconds() {
        return isStrict() ? STRICT_CONNECTION_KEEP_ALIVE_SECONDS : STANDARD_OTHER_CONNECTION_KEEP_ALIVE_SECONDS;
    }

    public static int getAdConnectionKeepAliveSeconds() {
        return isStrict() ? STRICT_CONNECTION_KEEP_ALIVE_SECONDS : STANDARD_AD_CONNECTION_KEEP_ALIVE_SECONDS;
    }

    public static int httpMaxIdleConnections(int standardMaxIdleConnections) {
        return isStrict() ? 1 : standardMaxIdleConnections;
    }

    public static boolean isStrict() {
        return STRICT_RUNTIME_MODE;
    }
}
