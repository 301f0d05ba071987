/*
 * Named factory for GestureAction views. The base createView returns null, so concrete widgets
 * override it, and ComponentRegistry indexes them by name.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.gesture.GestureAction;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 983, 63})
public class Widget {

    public String name;

    public Widget(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public GestureAction createView(Context context) {
        return null;
    }
}
