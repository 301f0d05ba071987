/*
 * One TextViewStyler class is shared by three profile moment view holders, and the byte kind tells
 * which holder type to cast to. When the flag is false, it scrolls the adapter's RecyclerView to
 * that holder's absolute adapter position. When the flag is true, no scrolling takes place.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.moment.adapter.profile.ProfileMomentPageAdapter;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentDiscuss2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentNewMoment2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentVideoHighlight2ViewHolder;

public final class MomentScrollToggle implements TextViewStyler {
    public final /* synthetic */ RecyclerView.ViewHolder holder;
    public final /* synthetic */ ProfileMomentPageAdapter adapter;
    /**
     * A kind of 0 casts to the new-moment holder, 1 to the discuss holder, and any other value to
     * the video highlight holder. If the holder does not match, the false branch throws
     * ClassCastException.
     */
    public final /* synthetic */ byte kind;

    public /* synthetic */ MomentScrollToggle(ProfileMomentPageAdapter profileMomentPageAdapter, RecyclerView.ViewHolder viewHolder, byte b) {
        this.kind = b;
        this.adapter = profileMomentPageAdapter;
        this.holder = viewHolder;
    }

    @Override // unnamed.TextViewStyler
    public final void applyStyle(TextView button, boolean z) {
        RecyclerView recyclerView;
        switch (this.kind) {
            case 0:
                if (!z) {
                    recyclerView = this.adapter.recyclerView;
                    // When the adapter holds no RecyclerView, the scroll is skipped.
                    if (recyclerView != null) {
                        // getAbsoluteAdapterPosition gives the item's position in the
                        // RecyclerView's own adapter, which is the index that scrollToPosition
                        // expects.
                        recyclerView.scrollToPosition(((ProfileMomentNewMoment2ViewHolder) this.holder).getAbsoluteAdapterPosition());
                    }
                } else {
                    int defaultIndex = ProfileMomentPageAdapter.DEFAULT_INDEX;
                }
                return;
            case 1:
                if (!z) {
                    recyclerView = this.adapter.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(((ProfileMomentDiscuss2ViewHolder) this.holder).getAbsoluteAdapterPosition());
                    }
                } else {
                    int defaultIndex = ProfileMomentPageAdapter.DEFAULT_INDEX;
                }
                return;
            default:
                if (!z) {
                    recyclerView = this.adapter.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(((ProfileMomentVideoHighlight2ViewHolder) this.holder).getAbsoluteAdapterPosition());
                    }
                } else {
                    int defaultIndex = ProfileMomentPageAdapter.DEFAULT_INDEX;
                }
                return;
        }
    }
}
