/*
 * Works like RequestTask, with two differences: only status 200 counts as success, and when
 * retryOnFailure is set, a non-200 status triggers one more attempt before failure is reported.
 * The retry calls executeRequest recursively, so a second progress 1 is sent, and only the last
 * attempt's outcome reaches the callback. Thrown errors are not retried.
 */
package com.talnobex.qy.network;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.common.constants.LogTags;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;

public class RetryRequestTask<T> extends BackgroundTask<Object, Object, Object> {

    public static String logTag = LogTags.RETRY_REQUEST_TASK;
    /**
     * Counts executeRequest calls for this task; because a task executes once, the count covers a
     * single request.
     */
    public int attemptCount = 0;
    public ResponseCallback<T> callback;
    public boolean retryOnFailure = false;

    public RetryRequestTask(ResponseCallback<T> callback, boolean retryOnFailure) {
        this.callback = callback;
        this.retryOnFailure = retryOnFailure;
    }

    @SuppressWarnings("unused")
    @Override
    public Object doInBackground(Object... params) {
        if (params.length >= 2) {
            if (params[0] instanceof Context && params[1] instanceof HttpRequest) {
                Context context = (Context) params[0];
                HttpRequest request = (HttpRequest) params[1];
                executeRequest(request);
            }
        } else if (params.length == 1) {
            if (params[0] instanceof HttpRequest) {
                HttpRequest request = (HttpRequest) params[0];
                executeRequest(request);
            }
        }
        return null;
    }

    /**
     * 线程中发起网络请求
     */
    private void executeRequest(HttpRequest request) {
        if (null == request) {
            return;
        }
        // Incremented before the URL check, so an empty URL also counts as an attempt.
        attemptCount++;
        request.setTimestamp(System.currentTimeMillis() / 1000);
        if (TextUtils.isEmpty(request.getUrl())) {
            return;
        }

        if (NetworkUtils.isDebugMode()) {
            request.getClass().toString();
        }
        // 1: request started
        publishProgress(1);
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        InputStream is = null;
        try {
            connection = HttpConnector.openConnection(request);
            int code = connection.getResponseCode();
            // Exactly 200: a 204, or a 206 reply to a Range request, is treated as failure.
            if (code == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String temp = null;
                while (null != (temp = reader.readLine())) {
                    buffer.append(temp);
                }
                // 4: response body received
                publishProgress(4, (Object) buffer.toString());
            } else {
                // retry at most once
                if (retryOnFailure && attemptCount <= 1) {
                    // Released before the retry opens a new connection; the finally block calls
                    // disconnect on it again afterwards.
                    connection.disconnect();
                    executeRequest(request);
                } else {
                    // 3: request failed
                    publishProgress(3, new ConnectException(), code, "service response error code: " + code);
                }
            }
        } catch (Throwable t) {
            // Errors thrown by the connection or while reading report code 0 and end the request
            // with no retry.
            publishProgress(3, t, 0, t.getMessage());
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }

    }

    @Override
    public void onProgressUpdate(Object... values) {
        // Same dispatch as RequestTask: 4 goes to onSuccess, 3 goes to onFailure, and callback
        // exceptions are swallowed.
        switch (Integer.valueOf(String.valueOf(values[0]))) {
            case 4:
                if (null != callback) {
                    try {
                        callback.onSuccess((T) values[1]);
                    } catch (Exception e) {
                    }
                }
                break;
            case 3:
                if (null != callback) {
                    try {
                        callback.onFailure((Throwable) values[1], (int) values[2], (String) values[3]);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
        super.onProgressUpdate(values);
    }

}
