/*
 * Empty marker interface declaring no members.
 */
package com.lorradex.kus;

public interface WebViewMarker {
}
