/*
 * A read-only view of a result: its message, payload, status code, retry count and warnings.
 */
package com.lorradex.bridge3;

import java.util.List;

public interface ResultInfo {
    String getMessage();

    String getPayload();

    int getRetryCount();

    int getStatusCode();

    List<String> getWarnings();
}
