/*
 * Process-wide static map from action name to factory, filled by registerAll and read by find.
 */
package com.lorradex.action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 983, 45})
public class ActionRegistry {

    // A later factory with the same name replaces the earlier one, and find returns null for a
    // name that is not registered.
    public static Map<String, ActionFactory> actions = new HashMap<>();


    public static void registerAll(List<ActionFactory> cls) {
        // A null or empty list and any null entries are skipped.
        if (cls != null && cls.size() > 0) {
            for (ActionFactory item: cls) {
                if (item != null) {
                    actions.put(item.getName(), item);
                }
            }
        }
    }


    public static ActionFactory find(String name) {
        return actions.get(name);
    }

}
