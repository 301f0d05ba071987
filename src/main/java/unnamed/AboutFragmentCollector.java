/*
 * Reacts to each emitted Story3CollectionExtras, or null, by refreshing three horizontal lists on
 * the about fragment: decorations, role cards and user badges. For each list it takes the lazily
 * held binder from the fragment and falls back to an empty list when the extras or the list are
 * null. It then hides the list's root view when the list is empty, and hands the list to the
 * binder's adapter only when that adapter has the matching type. It completes synchronously and
 * returns Unit.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutHorizontalListBinding;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailDecorationAdapter;
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailRoleCardAdapter;
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailUserBadgeAdapter;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AboutFragmentCollector implements FlowCollector {
    /**
     * Fragment whose three horizontal list binders and reader view model are read again on every
     * emission.
     */
    public final Story3DetailAboutFragment fragment;

    public AboutFragmentCollector(Story3DetailAboutFragment story3DetailAboutFragment) {
        this.fragment = story3DetailAboutFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        Object decorationsValue;
        Story3CollectionExtras story3CollectionExtras = (Story3CollectionExtras) value;
        Story3DetailAboutFragment.Companion companion = Story3DetailAboutFragment.Companion;
        Story3DetailAboutFragment story3DetailAboutFragment = this.fragment;
        Story3DetailAboutHorizontalListBinder decorationBinder = story3DetailAboutFragment.secondHorizontalListBinder.getValue();
        // The assignment inside the condition keeps the extras' list only when both the extras and
        // that list are non-null; otherwise an empty list is used, so the later isEmpty and
        // submitList calls never see null.
        if (story3CollectionExtras == null || (decorationsValue = story3CollectionExtras.getDecorations()) == null) {
            decorationsValue = CollectionsKt.emptyList();
        }
        List decorations = (List) decorationsValue;
        // These getClass calls dereference the binder and the list, throwing NullPointerException
        // here if either is null.
        decorationBinder.getClass();
        decorations.getClass();
        ViewBinding decorationViewBinding = decorationBinder.getBinding();
        ListAdapter listAdapter = null;
        // A null binding means the list's view is not available; the section is then left
        // untouched, including whatever list its adapter already holds.
        if (decorationViewBinding != null) {
            IncludeStory3DetailAboutHorizontalListBinding binding = (IncludeStory3DetailAboutHorizontalListBinding) decorationViewBinding;
            int defaultType = Story3DetailAboutHorizontalListBinder.LIST_TYPE_NONE;
            View rootView = binding.rootView;
            // VISIBLE (0) when the list has items, GONE (8) when it is empty; for example, extras
            // with no decorations hide the whole decoration row.
            rootView.setVisibility(decorations.isEmpty() ^ true ? 0 : 8);
            ListAdapter decorationListAdapter = decorationBinder.adapter;
            // The cast is guarded, so a binder holding another adapter type, or none, gets its
            // visibility updated but no new data.
            Story3DetailDecorationAdapter story3DetailDecorationAdapter = (Story3DetailDecorationAdapter) (decorationListAdapter instanceof Story3DetailDecorationAdapter ? decorationListAdapter : null);
            if (story3DetailDecorationAdapter != null) {
                story3DetailDecorationAdapter.submitList(decorations);
            }
        }
        Story3DetailAboutHorizontalListBinder roleCardBinder = story3DetailAboutFragment.thirdHorizontalListBinder.getValue();
        // The story is read from the reader view model on each emission, so the short-text rule
        // follows the story that is current at that moment.
        StoryBean story = story3DetailAboutFragment.getReaderViewModel().getStory();
        Object roleCardsValue;
        // short text stories show no role cards
        if (ArraysKt.contains(new String[]{"short_text"}, story.getInteractionType()) || story3CollectionExtras == null || (roleCardsValue = story3CollectionExtras.getRoleCards()) == null) {
            roleCardsValue = CollectionsKt.emptyList();
        }
        List roleCards = (List) roleCardsValue;
        roleCardBinder.getClass();
        roleCards.getClass();
        ViewBinding roleCardViewBinding = roleCardBinder.getBinding();
        if (roleCardViewBinding != null) {
            IncludeStory3DetailAboutHorizontalListBinding binding = (IncludeStory3DetailAboutHorizontalListBinding) roleCardViewBinding;
            int defaultType = Story3DetailAboutHorizontalListBinder.LIST_TYPE_NONE;
            View rootView = binding.rootView;
            rootView.setVisibility(roleCards.isEmpty() ^ true ? 0 : 8);
            ListAdapter roleCardListAdapter = roleCardBinder.adapter;
            Story3DetailRoleCardAdapter story3DetailRoleCardAdapter = (Story3DetailRoleCardAdapter) (roleCardListAdapter instanceof Story3DetailRoleCardAdapter ? roleCardListAdapter : null);
            if (story3DetailRoleCardAdapter != null) {
                story3DetailRoleCardAdapter.submitList(roleCards);
            }
        }
        Story3DetailAboutHorizontalListBinder userBadgeBinder = story3DetailAboutFragment.fourthHorizontalListBinder.getValue();
        Object userBadgesValue;
        if (story3CollectionExtras == null || (userBadgesValue = story3CollectionExtras.getUserBadges()) == null) {
            userBadgesValue = CollectionsKt.emptyList();
        }
        List userBadges = (List) userBadgesValue;
        userBadgeBinder.getClass();
        userBadges.getClass();
        ViewBinding userBadgeViewBinding = userBadgeBinder.getBinding();
        if (userBadgeViewBinding != null) {
            IncludeStory3DetailAboutHorizontalListBinding binding = (IncludeStory3DetailAboutHorizontalListBinding) userBadgeViewBinding;
            int defaultType = Story3DetailAboutHorizontalListBinder.LIST_TYPE_NONE;
            View rootView = binding.rootView;
            rootView.setVisibility(userBadges.isEmpty() ^ true ? 0 : 8);
            ListAdapter userBadgeListAdapter = userBadgeBinder.adapter;
            // Reuses listAdapter, which is still null at this point, so the cast below yields null
            // and submitList is skipped unless the adapter is a badge adapter.
            if (userBadgeListAdapter instanceof Story3DetailUserBadgeAdapter) {
                listAdapter = userBadgeListAdapter;
            }
            Story3DetailUserBadgeAdapter story3DetailUserBadgeAdapter = (Story3DetailUserBadgeAdapter) listAdapter;
            if (story3DetailUserBadgeAdapter != null) {
                story3DetailUserBadgeAdapter.submitList(userBadges);
            }
        }
        // Returns Unit without suspending, so the continuation is not used.
        return Unit.INSTANCE;
    }
}
