/*
 * One object serves three unrelated callback interfaces, and the type target must have depends on
 * which one it is used through. As a TextViewStyler it casts target to DiscussPage2Adapter and
 * scrolls to value. As a ListenerSet.Event it treats target as a MediaItem or a player State, by
 * kind, and passes value and the listener on. As an AccessibilityViewCommand it treats target as a
 * SideSheetBehavior. A target of the wrong type for the interface being called fails with
 * ClassCastException at call time.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.velvoto.crucio.feature.discuss.adapter.page.DiscussPage2Adapter;

public final class SideSheetAccessibilityCommand implements TextViewStyler, AccessibilityViewCommand, ListenerSet.Event {
    public final byte kind;
    public final int value;
    public final Object target;

    public SideSheetAccessibilityCommand(Object obj, int i, byte b) {
        this.kind = b;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void applyStyle(TextView view, boolean z) {
        // Scrolling happens only when the flag is false and both the recycler view and its layout
        // manager exist; otherwise nothing moves.
        DiscussPage2Adapter adapter = (DiscussPage2Adapter) this.target;
        if (!z) {
            RecyclerView recyclerView = adapter.recyclerView;
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(this.value);
                }
            }
        } else {
            int defaultPosition = DiscussPage2Adapter.defaultPosition;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only kind 2 takes the MediaItem path; every other kind assumes target is a
        // SimpleBasePlayer.State.
        switch (this.kind) {
            case 2:
                MediaItem mediaItem = (MediaItem) this.target;
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$updateStateAndInformListeners$36", mediaItem, this.value, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.State state = (SimpleBasePlayer.State) this.target;
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda$updateStateAndInformListeners$34", state, this.value, (Player.Listener) obj);
                return;
        }
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The kind is not consulted here; any kind works as long as target is a SideSheetBehavior.
        return (Boolean) LibraryLambdasKt.callLibraryLambda("com.google.android.material.sidesheet.SideSheetBehavior", "lambda$createAccessibilityViewCommandForState$2", (SideSheetBehavior) this.target, this.value, view, commandArguments);
    }
}
