/*
 * One-argument callback for the story discussion screen, chosen by a variant byte. Variant 0 takes
 * an adapter position and shows the section title that the discuss adapter gives for it. Any other
 * value takes a ColorTheme and reapplies theme colours to the header, filter, tab and section
 * views. The theme branch ends by marking every item of the discussion list's adapter as changed,
 * so existing rows are redrawn.
 */
package unnamed;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class StoryDiscussionBinder implements Function1 {
    public final StoryDiscussionFragment fragment;
    public final byte variant;

    public StoryDiscussionBinder(StoryDiscussionFragment fragment, byte variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        StoryDiscussionFragment currentFragment = fragment;
        byte currentVariant = variant;
        switch (currentVariant) {
            default: {
                ColorTheme theme = (ColorTheme) value;
                StoryDiscussionFragment.Companion companion = StoryDiscussionFragment.Companion;
                CardConstraintLayout headerCardLayout = currentFragment.getBinding().headerCardLayout;
                // The header card takes its colour from the theme library's R, while the tab card
                // below uses the app's own R.
                CardConstraintLayout.b(headerCardLayout, R.color.fade_black_5_daynight_10, null, 6);
                currentFragment.getBinding().filterView.updateTheme();
                currentFragment.getBinding().headerView.updateTheme();
                CardFrameLayout tabCardLayout = currentFragment.getBinding().tabCardLayout;
                CardFrameLayout.b(tabCardLayout, com.velvoto.crucio.R.color.story_detail_discuss_tab, null, 6);
                currentFragment.getBinding().tabLayout.refreshTheme();
                TextView sectionName = currentFragment.getBinding().sectionLayout.sectionName;
                // The colour is resolved through the text view's own context, so it follows that
                // context's current resource configuration.
                sectionName.setTextColor(ContextCompat.getColor(sectionName.getContext(), R.color.theme_text_60));
                RecyclerView.Adapter adapter = currentFragment.getBinding().discussionLayout.getAdapter();
                // A list with no adapter yet is skipped, and refreshItems itself skips an empty
                // one.
                if (adapter != null) {
                    RecyclerViewScrollUtils.refreshItems(adapter);
                }

                return Unit.INSTANCE;
            }
            case 0: {
                // The value is unboxed as an Integer; a null value makes this line throw.
                int position = (Integer) value;
                StoryDiscussionFragment.Companion companion = StoryDiscussionFragment.Companion;
                currentFragment.getBinding().sectionLayout.sectionName.setText(currentFragment.discussAdapter.getSectionTitle(position));
                return Unit.INSTANCE;
            }
        }
    }
}
