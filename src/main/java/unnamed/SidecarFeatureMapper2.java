/*
 * Maps each SidecarDisplayFeature argument to whatever SidecarAdapter.a returns for it; an
 * argument of any other type throws ClassCastException.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class SidecarFeatureMapper2 implements Function1 {
    public SidecarFeatureMapper2() {
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        return SidecarAdapter.a((SidecarDisplayFeature) p1);
    }
}
