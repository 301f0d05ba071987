/*
 * Performs one HTTP request on a pool thread and reports through progress messages rather than the
 * task result: 1 when the request starts, 4 with the body, 3 with an error. onProgressUpdate then
 * calls the callback's onSuccess or onFailure on the main thread. doInBackground itself always
 * returns null, so onPostExecute receives null.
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

public class RequestTask<T> extends BackgroundTask<Object, Object, Object> {

    public static String logTag = LogTags.REQUEST_TASK;
    public ResponseCallback<T> callback;

    public RequestTask(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unused")
    @Override
    public Object doInBackground(Object... params) {
        // Accepts (Context, HttpRequest) or a lone HttpRequest; the Context is not used, and any
        // other shape of params does nothing.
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
        request.setTimestamp(System.currentTimeMillis() / 1000);
        // An empty URL returns silently, so the callback hears nothing.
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
            // Any status below 300 counts as success, including 204, which delivers an empty
            // string.
            if (code < HttpURLConnection.HTTP_MULT_CHOICE) {
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String temp = null;
                // readLine drops line breaks, so a body "a\nb" reaches onSuccess as "ab".
                while (null != (temp = reader.readLine())) {
                    buffer.append(temp);
                }
                // 4: response body received
                publishProgress(4, (Object) buffer.toString());
            } else {
                is = connection.getErrorStream();
                // 3: request failed
                publishProgress(3, new ConnectException(), code, "service response error code: " + code);
            }
        } catch (Throwable t) {
            // Thrown errors report code 0 with the exception's message, which may be null.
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
        // The code is parsed from its string form; 1 and unknown codes reach no callback.
        switch (Integer.valueOf(String.valueOf(values[0]))) {
            case 4:
                if (null != callback) {
                    try {
                        // Exceptions thrown by the callback are swallowed, so the progress message
                        // is still handled to completion.
                        callback.onSuccess((T) values[1]);
                    } catch (Exception e) {
                    }
                }
                break;
            case 3:
                if (null != callback) {
                    try {
                        // values[2] is unboxed to int and values[3] is cast to String, matching
                        // the order used by publishProgress(3, ...).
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
