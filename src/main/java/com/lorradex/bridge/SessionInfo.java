/*
 * Read-only accessors for a count, three flags, an attribute map and a SettingsReader.
 */
package com.lorradex.bridge;

import java.util.Map;

import com.lorradex.bridge7.SettingsReader;

public interface SessionInfo {
   Map<String, Object> getAttributes();

   int getCount();

   SettingsReader getResult();

   boolean isActive();

   boolean isDirty();

   boolean isEmpty();
}
