/*
 * A read-only view of a message: its text fields, numeric code and count, and an item list.
 */
package com.lorradex.bridge3;

import java.util.List;

public interface MessageInfo {
    String getBody();

    int getCode();

    int getCount();

    String getDescription();

    String getFooter();

    List<Object> getItems();

    String getSubtitle();

    String getTitle();
}
