package com.lorradex.reg;

/** A named preference store of the settings registry. */
public interface StorageApi extends ExtendedPrefs {
}
