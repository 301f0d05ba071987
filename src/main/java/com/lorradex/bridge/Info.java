/*
 * Read-only contract for several text fields, a count and a string attribute map.
 */
package com.lorradex.bridge;

import java.util.Map;

public interface Info {

    String getFirstText();

    String getSecondText();

    String getThirdText();

    String getFifthText();

    String getSixthText();

    int getCount();

    Map<String, String> getAttributes();
}
