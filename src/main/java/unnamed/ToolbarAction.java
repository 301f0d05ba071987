/*
 * Runs one of two Toolbar actions: mode 0 collapses the expanded action view, and any other mode
 * invalidates the menu.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final byte mode;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, byte mode) {
        this.mode = mode;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        // Mode 0 returns right after collapsing, so it never reaches invalidateMenu.
        switch (this.mode) {
            case 0: {
                Toolbar toolbar = this.toolbar;
                toolbar.collapseActionView();
                return;
            }
        }
        Toolbar toolbar = this.toolbar;
        toolbar.invalidateMenu();
    }
}
