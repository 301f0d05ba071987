package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin function that maps one SidecarDisplayFeature through SidecarAdapter.b; any other argument
 * type throws ClassCastException.
 */
public final class SidecarDisplayFeatureMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object sidecarDisplayFeature) {
        return SidecarAdapter.b((SidecarDisplayFeature) sidecarDisplayFeature);
    }
}
