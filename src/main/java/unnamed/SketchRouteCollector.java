/*
 * Collects Boolean values from a flow. On true, it replaces AugcCreateContainerActivity's fragment
 * container content with AugcCreateSketchFragment; false does nothing. The transaction carries the
 * view model's collection UUID under "bundle_collection_uuid" and uses the fast fade animation
 * ids. It also asks FragmentSwitcher to reuse an existing instance.
 */
package unnamed;

import android.os.Bundle;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateContainerActivity;
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * 路由跳转
 */
public final class SketchRouteCollector implements FlowCollector {
    public final AugcCreateContainerActivity activity;

    public SketchRouteCollector(AugcCreateContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        if (((Boolean) value).booleanValue()) {
            AugcCreateContainerActivity activity = this.activity;
            FragmentSwitcher fragmentSwitcher = FragmentSwitcher.Companion.create(activity.getSupportFragmentManager());
            ClassLoader classLoader = activity.getClassLoader();
            FragmentSwitcher.FragmentSwitcherTransaction fragmentSwitcherTransaction = FragmentSwitcher.Companion.forClass(R.id.fragment_container, classLoader, AugcCreateSketchFragment.class);
            // The UUID is read when each true value arrives, so the fragment gets the view model's
            // value as it stands at that moment.
            String collectionUuid = activity.getViewModel().getCollectionUuid();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_collection_uuid", collectionUuid);
            fragmentSwitcherTransaction.setArguments(bundle);
            fragmentSwitcherTransaction.setCustomAnimations(AnimationResourceIds.fastFadeInOutIds);
            fragmentSwitcherTransaction.setReuseExisting(true);
            fragmentSwitcher.replace(fragmentSwitcherTransaction);
        }
        return Unit.INSTANCE;
    }
}
