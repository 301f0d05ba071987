/*
 * Click listener for the story reader toolbar. It reaches the Story3ReaderFragment through the
 * binder's callback, cast to Story3ReaderFragment.ToolbarCallback, and acts on the fragment's view
 * models, activity and navigation. The overflow branch builds a themed CenterPopupMenu whose
 * entries depend on the current segment extras. The share branch picks a web or a native share
 * screen from the story's interaction type. The subscription branch requires login before flipping
 * the collection's subscription.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;


import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story.share.web.ShareStoryWebActivity;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder;
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;
import com.velvoto.crucio.feature.story3.share.Story3ShareConfig;

import java.util.List;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Toolbar click handler. The action value picks the behaviour: 0 expands detail, 1 finishes the activity,
 * 2 opens the overflow menu and 3 shares. Any other value toggles the subscription.
 */
public final class Story3ReaderToolbarClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; negative byte values also land in the subscription branch.
     */
    public final byte action;
    public final Story3ReaderToolbarBinder binder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        // Stays false when segment extras are null, so the second menu entry is then left out.
        boolean autoPaymentEnabled = false;
        Story3ReaderToolbarBinder binder = this.binder;
        switch (b) {
            case 0:
                // The cast throws ClassCastException if the binder holds another callback type.
                Story3ReaderFragment fragment = ((Story3ReaderFragment.ToolbarCallback) binder.getCallback()).getFragment();
                fragment.getDetailViewModel().setExpanded(true, false);
                return;
            case 1:
                ((Story3ReaderFragment.ToolbarCallback) binder.getCallback()).getFragment().requireActivity().finish();
                return;
            case 2:
                Story3ReaderFragment.ToolbarCallback callback = (Story3ReaderFragment.ToolbarCallback) binder.getCallback();
                callback.getClass();
                Story3ReaderFragment fragment2 = callback.getFragment();
                // A new menu is built on every click, tied to the fragment's activity and later
                // anchored to the toolbar's more view.
                PopupMenu2 centerPopupMenu = new CenterPopupMenu(fragment2.requireActivity());
                AppCompatImageView storyToolbarMenuView = fragment2.getBinding().toolbarLayout.moreView;
                storyToolbarMenuView.getClass();
                ColorTheme3 colorTheme = fragment2.getViewModel().getThemeState().getValue();
                Story3SegmentExtras segmentExtras = fragment2.getViewModel().segmentExtrasState.getValue();
                if (segmentExtras != null) {
                    autoPaymentEnabled = segmentExtras.getAutoPaymentEnabled();
                }
                // Fragment callbacks 4 and 5 are combined by the MultiActionLambda set below as
                // the menu's item click listener.
                Story3ReaderCallback story3ReaderCallback = new Story3ReaderCallback(fragment2, (byte) 4);
                Story3ReaderCallback story3ReaderCallback2 = new Story3ReaderCallback(fragment2, (byte) 5);
                colorTheme.getClass();
                if (centerPopupMenu.isShowing2()) {
                    centerPopupMenu.dismissIfShowing();
                    return;
                }
                Story3Colors.SurfaceColors surfaceColors = Story3Colors.SurfaceColors.INSTANCE;
                surfaceColors.getClass();
                Context requireActivity = centerPopupMenu.getActivity();
                // The background takes the surface colour for the current colour theme, and item
                // text uses a fixed colour resource, so each menu matches the reader theme at the
                // moment it opens.
                int surfaceColor = Story3Colors.SurfaceColors.color(requireActivity, colorTheme);
                View menuLayout = centerPopupMenu.getMenuLayout();
                menuLayout.setBackgroundColor(surfaceColor);
                int color = ContextCompat.getColor(requireActivity, R.color.story_popup_menu_text_color);
                centerPopupMenu.setItemClickListener(new MultiActionLambda(story3ReaderCallback, story3ReaderCallback2, (byte) 3));
                List menuEntities = CollectionsKt.createListBuilder();
                // Entry id 1, labelled with the report string, is always present; entry id 2 is
                // added only when auto payment is enabled.
                menuEntities.add(new PopupMenu2.PopupMenuEntity(1, Objects.requireNonNull(requireActivity.getString(R.string.report)), null, Integer.valueOf(color)));
                if (autoPaymentEnabled) {
                    menuEntities.add(new PopupMenu2.PopupMenuEntity(2, "关闭自动购买", null, Integer.valueOf(color)));
                }
                // The list builder is frozen with CollectionsKt.build before the menu receives it.
                centerPopupMenu.setEntities(CollectionsKt.build(menuEntities));
                centerPopupMenu.show(storyToolbarMenuView, 0, 0, 80, false);
                return;
            case 3:
                Story3ReaderFragment fragment3 = ((Story3ReaderFragment.ToolbarCallback) binder.getCallback()).getFragment();
                StoryBean storyBean2 = fragment3.getViewModel().getStory();
                // getClass throws NullPointerException when the view model has no story, before
                // any screen is started.
                storyBean2.getClass();
                final String uuid = storyBean2.getUuid();
                // Only the interaction type long_text goes to the web share screen, which also
                // gets the collection's cover uuid. Every other type, null included, goes to
                // Story3ShareActivity.
                if (ArraysKt.contains(new String[]{"long_text"}, storyBean2.getInteractionType())) {
                    ShareStoryWebActivity.Companion companion = ShareStoryWebActivity.Companion;
                    Context requireContext = fragment3.requireContext();
                    requireContext.getClass();
                    String coverUuid = fragment3.getViewModel().getCollection().getCoverUuid();
                    companion.getClass();
                    ShareStoryWebActivity.Companion.start(requireContext, uuid, coverUuid);
                    return;
                }
                Story3ShareActivity.Companion companion2 = Story3ShareActivity.Companion;
                Context requireContext2 = fragment3.requireContext();
                requireContext2.getClass();
                // The story uuid goes both into the config and into the start call.
                Story3ShareConfig story3ShareConfig = new Story3ShareConfig("story_detail_long_image", "story", uuid, true);
                companion2.getClass();
                Story3ShareActivity.Companion.start(requireContext2, uuid, story3ShareConfig);
                return;
            default:
                Story3ReaderFragment fragment5 = ((Story3ReaderFragment.ToolbarCallback) binder.getCallback()).getFragment();
                CollectionBean collectionBean2 = fragment5.getViewModel().getCollection();
                // Logged-out users are sent to LandingActivity and the subscription is left
                // unchanged.
                if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.launcher.start(fragment5.requireContext());
                    return;
                }
                // The new state is the inverse of the collection's current flag: a subscribed
                // collection is unsubscribed, and an unsubscribed one is subscribed.
                boolean subscribe = !collectionBean2.isSubscribed();
                StoryEventReporter storyEventReporter2 = StoryEventReporter.instance;
                String collectionUuid = collectionBean2.getUuid();
                storyEventReporter2.getClass();
                // The event carries the intended new state and is reported before the view model
                // request is issued.
                StoryEventReporter.reportStorySubscribe(collectionUuid, "作品顶部", subscribe);
                fragment5.getActionViewModel().subscribeCollection(subscribe);
                return;
        }
    }

    public Story3ReaderToolbarClickListener(Story3ReaderToolbarBinder story3ReaderToolbarBinder, byte action) {
        this.action = action;
        this.binder = story3ReaderToolbarBinder;
    }
}
