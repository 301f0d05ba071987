/*
 * Process-wide static map from widget name to Widget, filled by registerAll and read by find in
 * the same way as ActionRegistry.
 */
package com.lorradex.action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 983, 124})
public class ComponentRegistry {

    // A duplicate name overwrites the earlier widget, and find returns null when no widget has
    // that name.
    public static Map<String, Widget> components = new HashMap<>();


    // A null or empty list and any null items are ignored.
    public static void registerAll(List<Widget> cls) {
        if (cls != null && cls.size() > 0) {
            for (Widget item: cls) {
                if (item != null) {
                    components.put(item.getName(), item);
                }
            }
        }
    }


    public static Widget find(String name) {
        return components.get(name);
    }

}
