/*
 * Collects story context models from a flow and pushes each one into the detail fragment's
 * toolbar, header and bottom bar. Each binder comes from the fragment's lazy accessor, and a
 * section is updated only when its binding is non-null, so unbound sections are skipped for that
 * emission. A null emission changes nothing. emit returns Unit directly without suspending.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3DetailBottombarBinding;
import com.velvoto.crucio.databinding.IncludeStory3DetailToolbarBinding;
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailBottomBarBinder;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailToolbarBinder;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3DetailUiCollector implements FlowCollector {
    public final Story3DetailFragment fragment;

    public Story3DetailUiCollector(Story3DetailFragment story3DetailFragment) {
        this.fragment = story3DetailFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Any non-null emitted value must be a Story3ContextModel, or the cast throws.
        Story3ContextModel commentItemData = (Story3ContextModel) obj;
        if (commentItemData == null) {
            return Unit.INSTANCE;
        }
        Story3DetailFragment.Companion companion = Story3DetailFragment.Companion;
        Story3DetailFragment story3DetailFragment = this.fragment;
        Story3DetailToolbarBinder story3DetailToolbarBinder = story3DetailFragment.getToolbarBinderLazy().getValue();
        story3DetailToolbarBinder.getClass();
        IncludeStory3DetailToolbarBinding includeStory3DetailToolbarBinding = story3DetailToolbarBinder.getBinding();
        if (includeStory3DetailToolbarBinding != null) {
            // Sets the toolbar title from the model and makes the share view visible.
            includeStory3DetailToolbarBinding.toolbarTitle.setText(commentItemData.getTitle());
            View shareView = includeStory3DetailToolbarBinding.shareView;
            shareView.getClass();
            shareView.setVisibility(View.VISIBLE);
            Unit unit = Unit.INSTANCE;
        }
        Story3DetailHeaderBinder story3DetailHeaderBinder = story3DetailFragment.getHeaderBinderLazy().getValue();
        story3DetailHeaderBinder.getClass();
        // The header update is done by ActionFunction kind 26 with the model and the header
        // binder, and it runs only when the header binding exists.
        ActionFunction actionFunction = new ActionFunction(commentItemData, story3DetailHeaderBinder, (byte) 26);
        ViewBinding headerBinding = story3DetailHeaderBinder.getBinding();
        if (headerBinding != null) {
            actionFunction.invoke(headerBinding);
        }
        Story3DetailBottomBarBinder story3DetailBottomBarBinder = story3DetailFragment.getBottomBarBinderLazy().getValue();
        story3DetailBottomBarBinder.getClass();
        IncludeStory3DetailBottombarBinding includeStory3DetailBottombarBinding = story3DetailBottomBarBinder.getBinding();
        if (includeStory3DetailBottombarBinding != null) {
            View chapterView = includeStory3DetailBottombarBinding.chapterView;
            chapterView.getClass();
            StoryBean storyBean = commentItemData.getStory();
            String[] strArr = {"short_text"};
            storyBean.getClass();
            // 8 is View.GONE and 0 is View.VISIBLE. An interaction type of "short_text" hides the
            // chapter view, and any other type shows it.
            chapterView.setVisibility(ArraysKt.contains(strArr, storyBean.getInteractionType()) ? 8 : 0);
            Unit unit2 = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
