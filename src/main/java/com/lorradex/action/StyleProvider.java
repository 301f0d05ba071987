/*
 * Supplies a list of Widget entries, the type that ComponentRegistry.registerAll accepts.
 */
package com.lorradex.action;

import java.util.List;

public interface StyleProvider {

    List<Widget> getStyles();
}
