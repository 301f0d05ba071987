/*
 * Serves as the Kotlin function callbacks of the story fan-image fragment, with a byte mode
 * picking what each invocation does: 0 reapplies styling after a theme emission, 1 opens the image
 * viewer for a discussion, 2 opens a user's profile, and any other value opens a role's detail
 * page. Every branch returns Unit. The argument's type depends on the mode, so a handler wired to
 * the wrong mode fails with ClassCastException on its first call.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment;
import com.velvoto.crucio.ui.recyclerview.ktx.AdapterKtxKt;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FanImageActionHandler implements Function1 {
    public final byte mode;

    public final StoryFanImageFragment fragment;

    public FanImageActionHandler(StoryFanImageFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte currentMode = this.mode;
        StoryFanImageFragment fragment = this.fragment;
        switch (currentMode) {
            case 0: {
                // The ColorTheme is only cast, never read: the title, tab, indicator and empty
                // view are recoloured from fixed resource ids, resolved against the fragment's
                // current context.
                ColorTheme theme = (ColorTheme) obj;
                StoryFanImageFragment.Companion companion = StoryFanImageFragment.Companion;
                fragment.getBinding().titleView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.theme_text_60));
                CardConstraintLayout cardLayout = fragment.getBinding().discussTabView;
                cardLayout.setCardColors(R.color.fade_black_5_daynight_10, null, null);
                fragment.getBinding().discussHotView.refreshStyle();
                fragment.getBinding().discussLatestView.refreshStyle();
                CardFrameLayout headerBar = fragment.getBinding().discussIndicatorView;
                headerBar.setCardColors(com.velvoto.crucio.R.color.story_detail_discuss_tab, null, null);
                fragment.getBinding().emptyView.applyTheme();
                // Rows are rebound so their views redraw with the new styling; with no adapter set
                // yet this step is skipped.
                RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
                if (adapter != null) {
                    AdapterKtxKt.notifyAllItemsChanged(adapter);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DiscussComposite discuss = (DiscussComposite) obj;
                // A discussion with an empty image list is ignored, so tapping it opens nothing.
                if (!discuss.getDiscuss().getImages().isEmpty()) {
                    RoleDiscussImageDetailFragment.Companion companion = RoleDiscussImageDetailFragment.Companion;
                    Context context = fragment.requireContext();
                    companion.getClass();
                    // Starts the detail screen from the fragment's context, passing the whole
                    // discussion and true.
                    RoleDiscussImageDetailFragment.Companion.start(context, discuss, true);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String userUuid = (String) obj;
                ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
                Context context = fragment.requireContext();
                companion.getClass();
                // The uuid is forwarded unchecked, so a null or empty value reaches
                // ProfileUserFragment as is.
                ProfileUserFragment.Companion.start(context, userUuid);
                return Unit.INSTANCE;
            }
            default: {
                String uuid = (String) obj;
                RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
                Context context = fragment.requireContext();
                // Only the uuid and the true flag are given; the other three arguments are null.
                companion.launch(context, null, uuid, true, null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
