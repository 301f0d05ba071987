/*
 * Supplies a list of action factories, such as the list ActionRegistry.registerAll takes.
 */
package com.lorradex.action;

import java.util.List;

public interface ActionProvider {

    List<ActionFactory> getActionFactories();
}
