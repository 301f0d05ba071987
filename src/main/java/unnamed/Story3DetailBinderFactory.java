/*
 * Lazy factory for Story3DetailFragment whose variant byte picks one of six jobs. These are
 * opening the highlight chapter-selection screen, opening the highlight draft page, creating the
 * reader action view model factory, or building the toolbar, header or bottom-bar binder. The two
 * screen-opening variants return Unit; the others return the object they create. Each invoke
 * builds a new object.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailBottomBarBinder;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailToolbarBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Story3DetailBinderFactory implements Function0 {
    public final byte variant;
    public final Story3DetailFragment fragment;

    public Story3DetailBinderFactory(Story3DetailFragment story3DetailFragment, byte variant) {
        this.variant = variant;
        this.fragment = story3DetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Story3DetailFragment.Companion story3DetailCompanion = Story3DetailFragment.Companion;
                VideoHighlightUgcSelectChapterFragment.Companion companion = VideoHighlightUgcSelectChapterFragment.Companion;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so variants 0 and 1 must run only while it is attached.
                Context requireContext = this.fragment.requireContext();
                // The collection and story uuids are read from the reader view model at call time,
                // not captured at construction.
                String collectionUuid = this.fragment.getReaderViewModel().getCollectionUuid();
                Story3DetailFragment story3DetailFragment = this.fragment;
                String storyUuid = story3DetailFragment.getReaderViewModel().getStoryUuid();
                companion.getClass();
                VideoHighlightUgcSelectChapterFragment.Companion.start(requireContext, collectionUuid, storyUuid);
                return Unit.INSTANCE;
            case 1:
                Story3DetailFragment.Companion story3DetailCompanion2 = Story3DetailFragment.Companion;
                VideoHighlightDraftPageFragment.Companion companion2 = VideoHighlightDraftPageFragment.Companion;
                Context requireContext2 = this.fragment.requireContext();
                companion2.getClass();
                VideoHighlightDraftPageFragment.Companion.start(requireContext2);
                return Unit.INSTANCE;
            case 2:
                Story3DetailFragment.Companion story3DetailCompanion3 = Story3DetailFragment.Companion;
                Story3ReaderActionViewModel.Companion companion3 = Story3ReaderActionViewModel.Companion;
                Story3ReaderViewModel readerViewModel = this.fragment.getReaderViewModel();
                companion3.getClass();
                // The factory is built from the fragment's reader view model as it is at this
                // call.
                return Story3ReaderActionViewModel.Companion.createFactory(readerViewModel);
            case 3:
                Story3DetailFragment.Companion story3DetailCompanion4 = Story3DetailFragment.Companion;
                // Each binder gets a fresh inner callback created with this.fragment.new, so that
                // callback is bound to this particular fragment object.
                return new Story3DetailToolbarBinder(this.fragment.new ToolbarCallback());
            case 4:
                Story3DetailFragment.Companion story3DetailCompanion5 = Story3DetailFragment.Companion;
                return new Story3DetailHeaderBinder(this.fragment.new HeaderCallback());
            default:
                Story3DetailFragment.Companion story3DetailCompanion6 = Story3DetailFragment.Companion;
                return new Story3DetailBottomBarBinder(this.fragment.new BottomBarCallback());
        }
    }
}
