/*
 * Applies each emitted Story3DetailAboutState to three binders owned by the about fragment.
 * Adaptations go to the adaptation binder, pick collections to the pick-collection binder, and
 * roles to the horizontal list. Each update runs only when that binder currently has a view
 * binding. This collector keeps no copy of the state, so a skipped update waits for a later
 * emission. Roles are replaced by an empty list when the reader's story has interaction type
 * "short_text", which hides the horizontal list.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutHorizontalListBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailRoleAdapter;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutPickCollectionBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3DetailAboutStateCollector implements FlowCollector {
    public final /* synthetic */ Story3DetailAboutFragment fragment;

    public Story3DetailAboutStateCollector(Story3DetailAboutFragment story3DetailAboutFragment) {
        this.fragment = story3DetailAboutFragment;
    }

    public final Object emit(Object obj, Continuation continuation) {
        List value;
        Story3DetailAboutState story3DetailAboutState = (Story3DetailAboutState) obj;
        Story3DetailAboutFragment.Companion story3DetailAboutCompanion = Story3DetailAboutFragment.Companion;
        Story3DetailAboutFragment story3DetailAboutFragment = this.fragment;
        BaseBinder adaptationBinder = (Story3DetailAboutAdaptationBinder) story3DetailAboutFragment.adaptationBinder.getValue();
        // The adaptations list and the binder are captured here and applied only if a binding
        // exists below.
        BinderListLambda adaptationUpdate = new BinderListLambda(story3DetailAboutState.adaptations, adaptationBinder, (byte) 24);
        ViewBinding adaptationBinding = adaptationBinder.getBinding();
        if (adaptationBinding != null) {
            adaptationUpdate.invoke(adaptationBinding);
        }
        BaseBinder pickCollectionBinder = (Story3DetailAboutPickCollectionBinder) story3DetailAboutFragment.pickCollectionBinder.getValue();
        ListLambda pickCollectionUpdate = new ListLambda(story3DetailAboutState.pickCollections, (byte) 3);
        ViewBinding pickCollectionBinding = pickCollectionBinder.getBinding();
        // With no binding, the pick-collection part of this emission is dropped.
        if (pickCollectionBinding != null) {
            pickCollectionUpdate.invoke(pickCollectionBinding);
        }
        Story3DetailAboutHorizontalListBinder story3DetailAboutHorizontalListBinder = (Story3DetailAboutHorizontalListBinder) story3DetailAboutFragment.horizontalListBinder.getValue();
        Story story = this.fragment.getReaderViewModel().getStory();
        String[] shortTextTypes = {"short_text"};
        // getClass() throws NullPointerException if the reader has no story, before the
        // interaction type is read.
        story.getClass();
        // A story whose interactionType is "short_text" gets an empty list even when the state has
        // roles. Any other type uses the state's roles.
        if (ArraysKt.contains(shortTextTypes, story.interactionType)) {
            value = CollectionsKt.emptyList();
        } else {
            value = story3DetailAboutState.roles;
        }
        ViewBinding horizontalListBinding = story3DetailAboutHorizontalListBinder.binding;
        if (horizontalListBinding != null) {
            IncludeStory3DetailAboutHorizontalListBinding binding = (IncludeStory3DetailAboutHorizontalListBinding) horizontalListBinding;
            int stable = Story3DetailAboutHorizontalListBinder.$stable;
            View rootView = binding.rootView;
            // Two roles give 0 (visible) and are submitted below. An empty list gives 8 (gone).
            rootView.setVisibility(!value.isEmpty() ? 0 : 8);
            ListAdapter adapter = story3DetailAboutHorizontalListBinder.adapter;
            // Visibility is already set by now. If the adapter is not a Story3DetailRoleAdapter,
            // no list is submitted.
            Story3DetailRoleAdapter roleAdapter = adapter instanceof Story3DetailRoleAdapter ? (Story3DetailRoleAdapter) adapter : null;
            if (roleAdapter != null) {
                roleAdapter.submitList(value);
            }
        }
        return Unit.INSTANCE;
    }
}
