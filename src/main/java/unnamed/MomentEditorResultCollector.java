/*
 * Collects editor configs from a flow. Only when the fragment's view model reports page type 0
 * does it launch the moment editor activity through the fragment's result launcher.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel;
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MomentEditorResultCollector implements FlowCollector {
    public final NotifyMomentPageFragment fragment;

    @Override
    public final java.lang.Object emit(java.lang.Object param1, Continuation param2) {
        var editResult = (MomentEditorViewModel.Config) param1;
        NotifyMomentPageFragment.Companion companion = NotifyMomentPageFragment.Companion;
        // Any other page type leaves the config unused, and the method still returns Unit.
        if (fragment.getViewModel().getPageType() == 0) {
            ActivityResultLauncher launcher = fragment.launcher;
            // The intent carries the config's tag name and its AI character submit flag, and the
            // other three optional slots are null. requireContext throws IllegalStateException if
            // the fragment is not attached.
            launcher.launch(
                    MomentEditor2Activity.Companion.createIntent(
                            fragment.requireContext(),
                            editResult.getTagName(),
                            null,
                            null,
                            editResult.getCheckAiCharacterSubmit(),
                            null
                    )
            );
        }
        return Unit.INSTANCE;
    }

    public MomentEditorResultCollector(NotifyMomentPageFragment fragment) {
        this.fragment = fragment;
    }
}
