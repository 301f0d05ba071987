package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * Placement callback shared by the navigation bar (variant 0) and the navigation rail (any other
 * variant).
 */
public final class PlacementLambda2 implements Function1 {
    public final byte variant;

    public final Placeable mStartIconPlaceable;
    public final Placeable mStartViewPlaceable;
    public final Placeable mStatsMenuView;

    /**
     * The constructor's parameter order must match the order in which invoke passes the fields;
     * both targets take the same 14 values plus the PlacementScope.
     */
    public PlacementLambda2(Placeable placeable, boolean z, float f, Placeable placeable2, int i, float f2, float f3, Placeable placeable3, int i2, float f4, Placeable placeable4, int i3, float f5, int width, byte variant) {
        this.variant = variant;
        this.mStartIconPlaceable = placeable;
        this.showLabel = z;
        this.animationProgress = f;
        this.mStartViewPlaceable = placeable2;
        this.startX = i;
        this.startY = f2;
        this.startOffset = f3;
        this.mStatsMenuView = placeable3;
        this.middleX = i2;
        this.middleY = f4;
        this.mEndContainerPlaceable = placeable4;
        this.mEndViewPlaceable = i3;
        this.endY = f5;
        this.width = width;
    }

    public final int width;
    public final boolean showLabel;
    public final float animationProgress;
    public final int startX;
    public final float startY;
    public final float startOffset;
    public final int middleX;
    public final float middleY;
    public final float endY;
    public final Placeable mEndContainerPlaceable;
    public final int mEndViewPlaceable;

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The same captured values go to both layouts; only the target function differs.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationBarKt", "placeLabelAndIcon_zUg2_y0$lambda$0", this.mStartIconPlaceable, this.showLabel, this.animationProgress, this.mStartViewPlaceable, this.startX, this.startY, this.startOffset, this.mStatsMenuView, this.middleX, this.middleY, this.mEndContainerPlaceable, this.mEndViewPlaceable, this.endY, this.width, (Placeable.PlacementScope) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "placeLabelAndIcon_zUg2_y0$lambda$0", this.mStartIconPlaceable, this.showLabel, this.animationProgress, this.mStartViewPlaceable, this.startX, this.startY, this.startOffset, this.mStatsMenuView, this.middleX, this.middleY, this.mEndContainerPlaceable, this.mEndViewPlaceable, this.endY, this.width, (Placeable.PlacementScope) obj);
        }
    }
}
