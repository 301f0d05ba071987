/*
 * Opens the moment editor whenever the flow emits. The emitted value is ignored, and the home
 * fragment's activity result launcher starts the editor intent, so the result is delivered back to
 * that fragment.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.home.HomeFragment;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MomentEditorCollector implements FlowCollector {
    public final HomeFragment fragment;

    public MomentEditorCollector(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        Unit result;

        HomeFragment homeFragment = fragment;
        ActivityResultLauncher launcher = homeFragment.getMomentEditorLauncher();
        MomentEditor2Activity.Companion companion = MomentEditor2Activity.Companion;
        // requireContext throws IllegalStateException if the fragment is detached, so this
        // collector must only run while the fragment is attached.
        Context context = homeFragment.requireContext();
        context.getClass();
        launcher.launch(companion.createIntent(context, null, null, null, false, null));
        result = Unit.INSTANCE;
        return result;
    }
}
