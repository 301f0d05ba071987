/*
 * Supplies a list of Element items on request through one getter.
 */
package com.lorradex.bridge2;

import java.util.List;

public interface ItemsProvider {
    List<Element> getItems();
}
