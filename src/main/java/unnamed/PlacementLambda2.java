/*
 * Captures the placeables and coordinates for a navigation item's indicator, label, icon and
 * ripple. On invoke it hands them, with the incoming PlacementScope, to callLibraryLambda, naming
 * the target by class and member strings. Variant 0 names NavigationBarKt and any other value
 * names NavigationRailKt; the member name and argument list are the same for both.
 */
package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PlacementLambda2 implements Function1 {
    public final byte variant;

    public final Placeable indicatorPlaceable;
    public final Placeable labelPlaceable;
    public final Placeable iconPlaceable;

    /**
     * Each parameter is stored one to one, and invoke passes the values to callLibraryLambda in
     * exactly this order, so both orders must stay in step.
     */
    public PlacementLambda2(Placeable indicatorPlaceable, boolean showLabel, float animationProgress, Placeable labelPlaceable, int labelX, float labelY, float offset, Placeable iconPlaceable, int iconX, float iconY, Placeable ripplePlaceable, int rippleX, float rippleY, int width, byte variant) {
        this.variant = variant;
        this.indicatorPlaceable = indicatorPlaceable;
        this.showLabel = showLabel;
        this.animationProgress = animationProgress;
        this.labelPlaceable = labelPlaceable;
        this.labelX = labelX;
        this.labelY = labelY;
        this.offset = offset;
        this.iconPlaceable = iconPlaceable;
        this.iconX = iconX;
        this.iconY = iconY;
        this.ripplePlaceable = ripplePlaceable;
        this.rippleX = rippleX;
        this.rippleY = rippleY;
        this.width = width;
    }

    /**
     * These fields are declared after the constructor, but the constructor still assigns them, and
     * declaration order has no effect on the call.
     */
    public final int width;
    public final boolean showLabel;
    public final float animationProgress;
    public final int labelX;
    public final float labelY;
    public final float offset;
    public final int iconX;
    public final float iconY;
    public final float rippleY;
    public final Placeable ripplePlaceable;
    public final int rippleX;

    @Override
    public final Object invoke(Object obj) {
        // obj must be a Placeable.PlacementScope; anything else makes the cast throw
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationBarKt", "placeLabelAndIcon_zUg2_y0$lambda$0", this.indicatorPlaceable, this.showLabel, this.animationProgress, this.labelPlaceable, this.labelX, this.labelY, this.offset, this.iconPlaceable, this.iconX, this.iconY, this.ripplePlaceable, this.rippleX, this.rippleY, this.width, (Placeable.PlacementScope) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "placeLabelAndIcon_zUg2_y0$lambda$0", this.indicatorPlaceable, this.showLabel, this.animationProgress, this.labelPlaceable, this.labelX, this.labelY, this.offset, this.iconPlaceable, this.iconX, this.iconY, this.ripplePlaceable, this.rippleX, this.rippleY, this.width, (Placeable.PlacementScope) obj);
        }
    }
}
