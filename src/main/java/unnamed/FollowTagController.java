/*
 * Holds the tag text and follow flag for one tag view and turns them into a FollowTagState, which
 * is pushed to a callback on every bind. Clicks on the view go to a FollowTagClickListener built
 * around this controller.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.ui.follow.tag.FollowTagClickListener;
import com.velvoto.crucio.ui.follow.tag.FollowTagState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public final class FollowTagController {
    public String tagText;
    public Job loadJob;
    public Boolean isFollowed;
    public final Function1 onStateChanged;
    public final View view;

    public FollowTagController(View view, Function1<? super FollowTagState, Unit> onStateChanged) {
        super();
        this.view = view;
        this.onStateChanged = onStateChanged;
        view.setOnClickListener(new FollowTagClickListener(this));
    }

    public final void bind(String tagText, Boolean isFollowed) {
        this.tagText = tagText;
        this.isFollowed = isFollowed;
        // Null or empty text yields NONE before isFollowed is read, so a null flag is allowed in
        // that case. When there is text, a null isFollowed throws on unboxing. For example, ("a",
        // false) gives UNFOLLOW.
        FollowTagState followState = tagText == null || tagText.length() == 0 ? FollowTagState.NONE : isFollowed.booleanValue() ? FollowTagState.FOLLOWED : FollowTagState.UNFOLLOW;
        onStateChanged.invoke(followState);
    }
}
