/*
 * Sends GET and POST requests by wrapping them in GetRequest or PostRequest2 and running a
 * RequestTask or RetryRequestTask, which passes the response body or the failure to the callback
 * on the main thread. NetworkUtils.isAsyncEnabled returns true, so each method takes the
 * executeOnExecutor branch. Requests therefore run in parallel on this class's pool rather than
 * one at a time through execute3.
 */
package com.talnobex.qy.network;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MiscUtils;

/**
 * 文件功能：网络请求
 */

public class DownloadInfoRequest {

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            StringBuilder builder = new StringBuilder();
            builder.append("QYNetWork #");
            String str = MiscUtils.appendNextId(threadNumber, builder);
            Thread t = new Thread(r, str);
            // Priority 4, one below Thread.NORM_PRIORITY.
            t.setPriority(4);
            return t;
        }
    };

    public static final Executor executor;

    static {
        // Ten threads; further requests wait in the pool's unbounded queue.
        executor = Executors.newFixedThreadPool(10, threadFactory);
    }

    public DownloadInfoRequest() {
    }

    public <T> void get(String url, ResponseCallback<? extends Object> callback) {
        if (NetworkUtils.isAsyncEnabled()) {
            new RequestTask<>(callback).executeOnExecutor(executor, new GetRequest(url));
        } else {
            new RequestTask<>(callback).execute3(new GetRequest(url));
        }

    }

    public <T> void post(String url, String body, ResponseCallback<? extends Object> callback) {
        if (NetworkUtils.isAsyncEnabled()) {
            new RequestTask<>(callback).executeOnExecutor(executor, new PostRequest2(url, body));
        } else {
            new RequestTask<>(callback).execute3(new PostRequest2(url, body));
        }

    }

    public <T> void postWithTag(String url, String body, String tag, ResponseCallback<? extends Object> callback) {
        if (NetworkUtils.isAsyncEnabled()) {
            new RequestTask<>(callback).executeOnExecutor(executor, new PostRequest2(url, body, tag));
        } else {
            // This branch builds the request without the tag argument, so it keeps the default
            // "@hpr".
            new RequestTask<>(callback).execute3(new PostRequest2(url, body));
        }

    }

    public <T> void getWithRetry(String url, boolean retryOnFailure, ResponseCallback<? extends Object> callback) {
        if (NetworkUtils.isAsyncEnabled()) {
            new RetryRequestTask<>(callback, retryOnFailure).executeOnExecutor(executor, new GetRequest(url));
        } else {
            new RetryRequestTask<>(callback, retryOnFailure).execute3(new GetRequest(url));
        }

    }

    /**
     * Sends an empty body: setBody("") yields a zero-length array, so HttpConnector writes neither
     * a body nor Content-Length.
     */
    public <T> void postWithRetry(String url, boolean retryOnFailure, ResponseCallback<? extends Object> callback) {
        if (NetworkUtils.isAsyncEnabled()) {
            new RetryRequestTask<>(callback, retryOnFailure).executeOnExecutor(executor, new PostRequest2(url, ""));
        } else {
            new RetryRequestTask<>(callback, retryOnFailure).execute3(new PostRequest2(url, ""));
        }

    }
}
