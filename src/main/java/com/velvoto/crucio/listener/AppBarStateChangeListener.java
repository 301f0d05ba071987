/*
 * Abstract base for AppBarLayout offset listeners that holds a State of expanded, collapsed or
 * idle, starting idle.
 */
package com.velvoto.crucio.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State state = State.IDLE;
}
