package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;

/**
 * Click listener that tells the story view about a loading change. For a guest it calls
 * onPageEnd() first. It then calls onLoadingChanged with the enabled value fixed at construction.
 * A null target makes the click do nothing.
 */
public final class LoginGatedClickListener implements View.OnClickListener {
    public LoginGatedClickListener(StoryViewCallback storyViewCallback, boolean enabled) {
        this.target = storyViewCallback;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        StoryViewCallback storyViewCallback = this.target;
        if (!AuthStore.Companion.getInstance().isLoggedIn() && storyViewCallback != null) {
            storyViewCallback.onPageEnd();
        }
        if (storyViewCallback != null) {
            storyViewCallback.onLoadingChanged(this.enabled);
        }
    }

    public final StoryViewCallback target;
    public final boolean enabled;
}
