/*
 * Opens the clicked AI character. The view's context and the item's character go to
 * DispatchHelper.dispatch with false. Every kind branch makes that same call. The branches differ
 * only in which adapter constant they read first.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemAdapter;
import com.velvoto.crucio.feature.profile.relation.ai_character.adapter.FollowAiCharacterPageAdapter;

// Opens the clicked AI character; the adapter argument is not kept.
public final class ItemClickListener2 implements View.OnClickListener {
    public final byte kind;
    /**
     * The item bound when the listener was built. A row rebound to another item needs a new
     * listener, or a click opens the old character.
     */
    public final AiCharacterComposite item;

    public ItemClickListener2(RecyclerView.Adapter adapter, AiCharacterComposite item, byte kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int viewType = AiCharacterItemAdapter.Companion.getDefaultViewType();
                // The context is taken from the clicked view at click time, not when the listener
                // is built.
                Context context = view.getContext();
                context.getClass();
                DispatchHelper.dispatch(context,
                        item.getCharacter(), false);
                return;
            }
            case 1: {
                int viewType = FollowAiCharacterPageAdapter.viewType;
                Context context = view.getContext();
                context.getClass();
                DispatchHelper.dispatch(context,
                        item.getCharacter(), false);
                return;
            }
            // Any kind other than 0 and 1 goes here, with the same dispatch.
            default: {
                Context context = view.getContext();
                context.getClass();
                DispatchHelper.dispatch(context,
                        item.getCharacter(), false);
                return;
            }
        }
    }
}
