package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

/**
 * Maps one sidecar display feature through the adapter, so it can be passed where a function is
 * expected.
 */
public final class SidecarFeatureMapper implements Function1 {
    @Override
    public final Object invoke(Object p) {
        return SidecarAdapter.c((SidecarDisplayFeature) p);
    }
}
