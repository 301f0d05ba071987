/*
 * Shows the story title of each emitted RoleModel in the toolbar of RoleDetail2Fragment. The title
 * is read through getStoryComposite().getStory().getTitle() and written to titleView of the
 * toolbar binding.
 */
package unnamed;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoleDetailTitleCollector implements FlowCollector {
    public final RoleDetail2Fragment fragment;

    public RoleDetailTitleCollector(RoleDetail2Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final Object emit(Object obj, Continuation continuation) {
        RoleModel roleComposite = (RoleModel) obj;
        BaseBinder baseBinder = this.fragment.getToolbarBinder();

        // A null toolbar binder throws NullPointerException here rather than being skipped.
        baseBinder.getClass();

        ViewBinding viewBinding = baseBinder.getBinding();
        // With no binding yet the emission is dropped; the title is not kept for later.
        if (viewBinding != null) {
            // The cast requires the binder to hold an IncludeRoleDetailToolbarBinding.
            TextView textView = ((IncludeRoleDetailToolbarBinding) viewBinding).titleView;
            textView.setText(roleComposite.getStoryComposite().getStory().getTitle());
            Unit unit = Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }
}
