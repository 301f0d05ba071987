/*
 * Declares one method that maps a JSON request to a JSON reply.
 */
package com.lorradex.bridge3;

import org.json.JSONObject;

public interface JsonHandler {
    JSONObject handleRequest(JSONObject request);
}
