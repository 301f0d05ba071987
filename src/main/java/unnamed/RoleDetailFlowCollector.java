/*
 * A flow collector that updates a role detail fragment's toolbar and info sections each time a
 * RoleBean is emitted. For each value it builds two binder actions, ActionDispatcher3 kind 5 for
 * the toolbar and ActionFunction kind 10 for the info section. Each runs against its binder's
 * current view binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoleDetailFlowCollector implements FlowCollector {
    public final RoleDetail2Fragment fragment;

    public RoleDetailFlowCollector(RoleDetail2Fragment roleDetail2Fragment) {
        this.fragment = roleDetail2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than a RoleBean.
        RoleBean data = (RoleBean) obj;
        RoleDetail2Fragment roleDetail2Fragment = this.fragment;
        BaseBinder baseBinder = roleDetail2Fragment.getToolbarBinder();
        // The role UUID and the character uuid (source) are read from the view model at each emission, not captured
        // once, so later changes are reflected.
        String roleUuid = roleDetail2Fragment.getViewModel().getRoleUuid();
        String source = roleDetail2Fragment.getViewModel().getCharacterUuid();
        baseBinder.getClass();
        data.getClass();
        // Argument order is data, binder, source, roleUuid, so the character uuid comes before the
        // role uuid.
        ActionDispatcher3 actionDispatcher3 = new ActionDispatcher3(data, baseBinder, source, roleUuid, (byte) 5);
        ViewBinding viewBinding = baseBinder.getBinding();
        // When a binder has no binding yet, its update is skipped rather than queued, and only a
        // later emission redraws it.
        if (viewBinding != null) {
            actionDispatcher3.invoke(viewBinding);
        }
        BaseBinder baseBinder2 = roleDetail2Fragment.getInfoBinder();
        baseBinder2.getClass();
        ActionFunction actionFunction = new ActionFunction(data, baseBinder2, (byte) 10);
        ViewBinding viewBinding2 = baseBinder2.getBinding();
        if (viewBinding2 != null) {
            actionFunction.invoke(viewBinding2);
        }
        // emit never suspends, so the continuation goes unused.
        return Unit.INSTANCE;
    }
}
