/*
 * Handles clicks in the detail header for one story, with the kind byte deciding the action. Kind
 * 0 opens the co-writers dialog for the story's collection and author; any other kind opens the
 * author's profile. Both paths go through the component's callback, which must be a
 * ZalreViaDetailFragment.HeaderCallback, and use its enclosing fragment to reach a fragment
 * manager or a context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailHeaderComponent;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog;

public final class ZalreViaClickListener implements View.OnClickListener {
    public final byte kind;
    public final ZalreViaDetailHeaderComponent component;
    public final StoryComposite data;

    public ZalreViaClickListener(ZalreViaDetailHeaderComponent component, StoryComposite data, byte kind) {
        this.kind = kind;
        this.component = component;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        StoryComposite data = this.data;
        ZalreViaDetailHeaderComponent component = this.component;
        switch(this.kind) {
            case 0: {
                ParentHolder holder = component.callback;
                CollectionBean collection = data.getCollection();
                UserBean author = data.getAuthor();
                // The cast throws ClassCastException if the component holds any other kind of
                // ParentHolder.
                ZalreViaDetailFragment.HeaderCallback callback = (ZalreViaDetailFragment.HeaderCallback) holder;
                // These getClass calls act as null checks: they throw NullPointerException early
                // if the callback, collection or author is missing.
                callback.getClass();
                collection.getClass();
                author.getClass();
                int defaultValue = DialogShowKt.defaultValue;
                CollectionCoWritersDialog.Companion companion = CollectionCoWritersDialog.Companion;
                String collectionUuid = collection.getUuid();
                String authorUuid = author.getUuid();
                companion.getClass();
                // The dialog is placed on the enclosing fragment's parent fragment manager, keyed
                // by its class, so a second click while it is open does not stack another dialog.
                DialogShowKt.showIfAbsent(CollectionCoWritersDialog.Companion.newInstance(collectionUuid, authorUuid), CollectionCoWritersDialog.class, callback.this$0.getParentFragmentManager());
                return;
            }
            default: {
                ParentHolder holder = component.callback;
                UserBean author = data.getAuthor();
                ZalreViaDetailFragment.HeaderCallback callback = (ZalreViaDetailFragment.HeaderCallback) holder;
                callback.getClass();
                author.getClass();
                ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
                // requireContext throws IllegalStateException if the enclosing fragment is
                // detached when the click arrives.
                Context context = callback.this$0.requireContext();
                context.getClass();
                String authorUuid = author.getUuid();
                companion.getClass();
                ProfileUserFragment.Companion.start(context, authorUuid);
                return;
            }
        }
    }
}
