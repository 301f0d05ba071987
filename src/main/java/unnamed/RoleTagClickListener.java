/*
 * Click listener for a role tag's like and dislike buttons: the type byte fixed at construction
 * picks which toggle runs, and the page listener gets the tag's uuid with the new state. Both
 * branches call onLikeClick, so the listener tells them apart only by the state string.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment;
import com.velvoto.crucio.feature.role.detail.tag.adapter.RoleTagViewHolder;

public final class RoleTagClickListener implements View.OnClickListener {
    public final byte type;
    public final String tagState;
    public final RoleTagPageListener pageListener;
    public final RoleTagBean item;

    public RoleTagClickListener(String tagState, RoleTagPageListener listener, RoleTagBean roleTagItem, byte b) {
        this.type = b;
        this.tagState = tagState;
        this.pageListener = listener;
        this.item = roleTagItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoleTagPageListener listener = this.pageListener;
        RoleTagBean roleTagItem = this.item;
        // tagState is fixed at construction, so the toggle is computed from the state the tag had
        // when this listener was built.
        String currentState = this.tagState;
        // Type 0 is like; every other value is dislike. Example: state disliked with type 0 sends
        // liked, while with type 1 it sends nothing.
        switch (this.type) {
            case 0:
                RoleTagViewHolder.Companion companion = RoleTagViewHolder.Companion;
                // a liked tag goes back to "nothing", any other state becomes "liked"
                String likeState = currentState.equals("liked") ? "nothing" : "liked";
                listener.onLikeClick(roleTagItem.getUuid(), likeState);
                return;
            default:
                RoleTagViewHolder.Companion companion2 = RoleTagViewHolder.Companion;
                // a disliked tag goes back to "nothing", any other state becomes "disliked"
                String dislikeState = currentState.equals("disliked") ? "nothing" : "disliked";
                listener.onLikeClick(roleTagItem.getUuid(), dislikeState);
                return;
        }
    }
}
