/*
 * Extends ExtendedPrefs without adding members; RemotePrefsWrapper takes it as a constructor
 * parameter type.
 */
package com.lorradex.reg;

public interface RemotePrefsApi  extends ExtendedPrefs {
}
