/*
 * Removes a story ad item from StoryAdapter when invoked as a Kotlin Function0, using the current
 * binding adapter position of the view holder it was built with. The variant byte decides which of
 * three ad view holder classes the holder is cast to before the position is read: 0 is landscape
 * chat, 1 is portrait chat, and any other value is traditional. The byte must match the holder's
 * actual class, or invoke throws ClassCastException.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatLandscapeGMViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatPortraitGMViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdTraditionalGMViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdClickHandler implements Function0 {
    // Selects which view holder type the holder is cast to
    public final byte variant;
    public final StoryAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public AdClickHandler(StoryAdapter adapter, RecyclerView.ViewHolder viewHolder, byte b) {
        this.variant = b;
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.variant;
        RecyclerView.ViewHolder viewHolder = this.holder;
        StoryAdapter storyAdapter = this.adapter;
        // The position is read at invoke time rather than stored at construction, so it follows
        // any moves of the item since the handler was created.
        switch (b) {
            case 0:
                storyAdapter.removeItem(((DialogAdChatLandscapeGMViewHolder) viewHolder).getBindingAdapterPosition());
                return Unit.INSTANCE;
            case 1:
                storyAdapter.removeItem(((DialogAdChatPortraitGMViewHolder) viewHolder).getBindingAdapterPosition());
                return Unit.INSTANCE;
            default:
                storyAdapter.removeItem(((DialogAdTraditionalGMViewHolder) viewHolder).getBindingAdapterPosition());
                return Unit.INSTANCE;
        }
    }
}
