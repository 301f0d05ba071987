/*
 * Named factory that turns an action into a CommandRunner. The base createAction returns null, so
 * subclasses override it, as ActionProviderImpl does, and ActionRegistry keys the instances by
 * name.
 */
package com.lorradex.action;

import com.lorradex.command.CommandRunner;
import com.lorradex.meta.Metadata2;
import com.lorradex.view.GestureHost;

@Metadata2(value = {0, 1, 983, 32})
public class ActionFactory {

    public String name;

    public ActionFactory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CommandRunner createAction(GestureHost host, String name, ActionBinding.Action action) {
        return null;
    }
}
