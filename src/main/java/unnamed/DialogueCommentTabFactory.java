/*
 * Creates one of four objects for a dialogue-comment tab fragment, chosen by the variant fixed at
 * construction: a view model factory or one of three binders. Every call builds a new object, and
 * nothing is cached here.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabViewModel;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentHeaderBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentTabBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class DialogueCommentTabFactory implements Function0 {
    // Selects which object invoke() creates.
    public final byte variant;
    /**
     * The fragment is read when invoke runs, not when this object is built.
     */
    public final Story3DialogueCommentTabFragment fragment;

    public DialogueCommentTabFactory(Story3DialogueCommentTabFragment fragment, byte variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 gives the factory, 1 the header binder, 2 the tab binder, and any other value,
        // including a negative one, the bottom bar binder. Each binder gets a new inner callback
        // bound to the fragment.
        switch (this.variant) {
            case 0: {
                Story3DialogueCommentTabFragment.Companion fragmentCompanion = Story3DialogueCommentTabFragment.Companion;
                Story3DialogueCommentTabViewModel.Companion companion = Story3DialogueCommentTabViewModel.Companion;
                // The reader view model is fetched at call time, so the fragment must be able to
                // provide it then. The getClass calls below throw NullPointerException if it is
                // null.
                Story3ReaderViewModel story3ReaderViewModel = this.fragment.getReaderViewModel();
                companion.getClass();
                story3ReaderViewModel.getClass();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                // The built factory knows only Story3DialogueCommentTabViewModel, whose
                // initializer receives the reader view model through Story3ReaderInitializer with
                // variant 1.
                initializerViewModelFactoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(Story3DialogueCommentTabViewModel.class), new Story3ReaderInitializer(story3ReaderViewModel, (byte) 1));
                return initializerViewModelFactoryBuilder.build();
            }
            case 1: {
                Story3DialogueCommentTabFragment.Companion fragmentCompanion = Story3DialogueCommentTabFragment.Companion;
                return new Story3DialogueCommentHeaderBinder(this.fragment.new HeaderCallback());
            }
            case 2: {
                Story3DialogueCommentTabFragment.Companion fragmentCompanion = Story3DialogueCommentTabFragment.Companion;
                return new Story3DialogueCommentTabBinder(this.fragment.new TabCallback());
            }
            default: {
                Story3DialogueCommentTabFragment.Companion fragmentCompanion = Story3DialogueCommentTabFragment.Companion;
                return new Story3DialogueCommentBottomBarBinder(this.fragment.new BottomBarCallback());
            }
        }
    }
}
