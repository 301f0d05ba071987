/*
 * Declares a single method that returns string key-value parameters.
 */
package com.lorradex.adinfo;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
