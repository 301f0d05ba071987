package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.velvoto.crucio.feature.story.story.StoryActivity;

public interface StoryHost extends LifecycleOwner {
    /**
     * host must be a StoryActivity or the cast fails. The third argument to loadStory is always
     * false.
     */
    static void requestStory(StoryHost host, boolean autoStart, boolean pendingPreloaded, boolean showLoading, String referSource) {
        ((StoryActivity) host).toggleBottomBar(autoStart, pendingPreloaded, false, showLoading, referSource);
    }

    void finish();

    /** Off while the dialog comment panel is open, so back closes the panel first; on again when it closes. */
    void updateBackCallbackEnabled(boolean enabled);

    Lifecycle getLifecycle();

    FragmentManager getSupportFragmentManager();
}
