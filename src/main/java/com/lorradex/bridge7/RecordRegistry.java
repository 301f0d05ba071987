/*
 * Declares lookups for storage, remote preferences and sync preferences. Each takes a
 * SettingsReader plus a string, and each has an overload that also takes an int and a map of
 * options.
 */
package com.lorradex.bridge7;

import java.util.Map;

public interface RecordRegistry {

    com.lorradex.reg.StorageApi getStorage(SettingsReader lead, String input);

    com.lorradex.reg.RemotePrefsApi getRemote(SettingsReader lead, String input);

    com.lorradex.reg.StorageApi getStorage(
            SettingsReader lead,
            String hostHint,
            int userId,
            Map<String,
                    Object> tag
    );


    /**
     * Takes the same argument types in the same order as the other long overloads, even though the
     * parameter names differ.
     */
    com.lorradex.reg.RemotePrefsApi getRemote(
            SettingsReader hostHint,
            String userId,
            int tag,
            Map<String,Object> options
    );

    com.lorradex.reg.SyncPrefsApi getSync(
            SettingsReader lead,
            String input
    );

    com.lorradex.reg.SyncPrefsApi getSync(
            SettingsReader lead,
            String hostHint,
            int userId,
            Map<String,Object> tag
    );
}
