/*
 * Routes clicks on the AI story reader's toolbar to one of several actions, picked by the `action`
 * byte given at construction. Every branch first casts the component's callback to
 * `AIIFReaderFragment.ToolbarCallback` and works through the fragment it exposes. Depending on the
 * action, the listener closes the host activity, switches the view model to the detail state,
 * toggles the collection subscription, opens the share screen, forwards a like, shows the
 * more-options dialog or opens comments. A single class serves many buttons because each button
 * gets its own instance with a different code.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderToolbarComponent;
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFReaderMoreDialog;
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionShareFragment;
import com.velvoto.crucio.feature.ai_if.share.ShareArguments;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;

import kotlin.collections.CollectionsKt;

/**
 * Holds no mutable state, so one instance can be reused for every click on the button it was built
 * for.
 */
public final class AiifToolbarClickListener implements View.OnClickListener {
    public final AIIFReaderToolbarComponent component;
    /**
     * Codes 0 to 5 select the branches below, and any other value falls through to the comment
     * screen.
     */
    public final byte action;

    public AiifToolbarClickListener(AIIFReaderToolbarComponent component, byte action) {
        this.action = action;
        this.component = component;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        AIIFReaderToolbarComponent component = this.component;
        switch (action) {
            case 0: {
                ((AIIFReaderFragment.ToolbarCallback)component.getCallback()).getFragment().requireActivity().finish();
                return;
            }
            case 1: {
                AIIFReaderFragment fragment = ((AIIFReaderFragment.ToolbarCallback)component.getCallback()).getFragment();
                // Code 1 does not navigate itself; it pushes the detail state into the view model,
                // and observers of that state react.
                fragment.getViewModel().displayState(ViewState.Detail.INSTANCE);
                return;
            }
            case 2: {
                AIIFReaderFragment fragment = ((AIIFReaderFragment.ToolbarCallback)component.getCallback()).getFragment();
                // Logged-out users are sent to the landing screen, and neither the analytics event
                // nor the toggle happens.
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    CollectionBean collection = fragment.getViewModel().repository.getStoryComposite().getCollection();
                    // The new subscription state is reported as the negation of the current one,
                    // so this call must run before `collectionToggleSubscribe` flips it.
                    StoryAnalytics.reportStorySubscribeClick(collection.getUuid(), "作品顶部", !collection.isSubscribed());
                    fragment.getViewModel().collectionToggleSubscribe();
                } else {
                    LandingActivity.landingLauncher.start(fragment.requireContext());
                }
                return;
            }
            case 3: {
                AIIFReaderFragment fragment = ((AIIFReaderFragment.ToolbarCallback)component.getCallback()).getFragment();
                // Code 3 shares the story of the first entry in the repository state's `dialogs`
                // list; `firstOrNull` yields null for an empty list, and the share is then
                // skipped.
                StoryComposite composite = (StoryComposite) CollectionsKt.firstOrNull(fragment.getViewModel().repository.getState().dialogs);
                if (composite != null) {
                    StoryBean story = composite.getStory();
                    if (story != null) {
                        String uuid = story.getUuid();
                        // The story, the composite and the uuid must all be non-null for the share
                        // screen to open; otherwise the click does nothing.
                        if (uuid != null) {
                            AIIFCollectionShareFragment.Companion companion = AIIFCollectionShareFragment.Companion;
                            Context context = fragment.requireContext();


                            // Calling `getClass()` only forces a null check on the companion
                            // reference, and it has no other effect.
                            companion.getClass();
                            FragmentLauncher launcher = FragmentLauncher.INSTANCE;
                            String name = AIIFCollectionShareFragment.class.getName();
                            Bundle nightThemeArgs = BaseActivity.Companion.createNightThemeArgs();


                            ShareArguments.Companion.getClass();
                            Bundle bundle = new Bundle();
                            // The share screen receives its story through the `bundle_story_uuid`
                            // key, next to the night-theme arguments built just above.
                            bundle.putString("bundle_story_uuid", uuid);
                            FragmentLauncher.start(launcher, context, name, nightThemeArgs, bundle);
                        }
                    }
                }
                return;
            }
            case 4: {
                ((AIIFReaderFragment.ToolbarCallback)component.getCallback()).onLikeClick();
                return;
            }
            case 5: {
                ToolbarCallback obj = component.getCallback();
                // These `getClass()` calls throw NullPointerException early if the view or
                // callback is null.
                v.getClass();
                AIIFReaderFragment.ToolbarCallback moreClickHandler = (AIIFReaderFragment.ToolbarCallback)obj;
                moreClickHandler.getClass();
                int i = DialogShowKt.defaultValue;
                AIIFReaderMoreDialog.Companion.getClass();
                // The dialog is hosted by the reader fragment's parent fragment manager, not its
                // child manager, and its class is passed along with it to `showIfAbsent`.
                DialogShowKt.showIfAbsent(new AIIFReaderMoreDialog(), AIIFReaderMoreDialog.class, moreClickHandler.getFragment().getParentFragmentManager());
                return;
            }
            default: {
                AIIFReaderFragment.ToolbarCallback callback = (AIIFReaderFragment.ToolbarCallback) component.getCallback();
                callback.getClass();
                StoryCommentPage2Fragment.Launcher launcher2 = StoryCommentPage2Fragment.Launcher;
                AIIFReaderFragment fragment = callback.getFragment();
                Context context = fragment.requireContext();

                StoryComposite storyComposite = fragment.getViewModel().repository.getStoryComposite();
                launcher2.getClass();
                // This branch handles every code not listed above and opens the comment page for
                // the repository's current story composite, with the flag set to true.
                StoryCommentPage2Fragment.Launcher.openComment(context, storyComposite, true);
                return;
            }
        }
    }
}
