/*
 * Declares getters for strings, flags, ints, an int array, a map and two com.lorradex.bridge
 * types, plus applyState and a string-keyed getValue.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.Map;

public interface SettingsReader {

    String getRoot();

    String getPath();

    boolean isVisible();

    boolean isReady();

    String getKey();

    String getSource();

    Map<String, Object> getExtras();

    int getOrder();

    /**
     * Takes a raw SparseArray, the container the proxies in this package use for opcode-keyed
     * messages.
     */
    void applyState(SparseArray state);

    boolean isDirty();

    boolean isEnabled();

    boolean isAllowed();

    boolean isSelected();

    int getCount();

    com.lorradex.bridge.AppInfo getLayout();

    String getTitle();

    com.lorradex.bridge.AdInfo2 getOptions();

    String getDescription();

    String getFormat();

    int getWidth();

    int getHeight();

    int[] getSizes();

    String getName();

    String getUnit();

    Object getValue(String entry);
}
