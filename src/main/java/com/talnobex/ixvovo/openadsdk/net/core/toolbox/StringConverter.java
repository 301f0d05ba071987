/*
 * Declares one operation that turns a given string into another string.
 */
package com.talnobex.ixvovo.openadsdk.net.core.toolbox;

public interface StringConverter {
   String convert(String value);
}
