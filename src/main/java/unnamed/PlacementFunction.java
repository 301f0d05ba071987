/*
 * Placement lambda that holds four placeables, each with its own x and y offset, and a kind byte.
 * invoke passes all twelve values and the given PlacementScope, in the same order, to a Material 3
 * navigation-item placement lambda. Kind 0 targets the label-and-top-icon layout, and any other
 * value the label-and-start-icon layout. The argument must be a Placeable.PlacementScope or the
 * cast throws.
 */
package unnamed;

import androidx.compose.material3.NavigationItemKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PlacementFunction implements Function1 {
    public final byte kind;
    public final Placeable firstPlaceable;
    public final int firstX;
    public final int firstY;
    public final Placeable secondPlaceable;
    public final int secondX;
    public final int secondY;
    public final Placeable thirdPlaceable;
    public final int thirdX;
    public final int thirdY;
    public final Placeable fourthPlaceable;
    public final int fourthX;
    public final int fourthY;

    /**
     * The trailing byte selects the layout variant; the twelve values before it are stored
     * unchanged and never modified afterwards.
     */
    public PlacementFunction(Placeable firstPlaceable, int firstX, int firstY, Placeable secondPlaceable, int secondX, int secondY, Placeable thirdPlaceable, int thirdX, int thirdY, Placeable fourthPlaceable, int fourthX, int fourthY, byte b) {
        this.kind = b;
        this.firstPlaceable = firstPlaceable;
        this.firstX = firstX;
        this.firstY = firstY;
        this.secondPlaceable = secondPlaceable;
        this.secondX = secondX;
        this.secondY = secondY;
        this.thirdPlaceable = thirdPlaceable;
        this.thirdX = thirdX;
        this.thirdY = thirdY;
        this.fourthPlaceable = fourthPlaceable;
        this.fourthX = fourthX;
        this.fourthY = fourthY;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                int j = this.fourthY;
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) p;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "placeLabelAndTopIcon_qoqLrGI$lambda$0", this.firstPlaceable, this.firstX, this.firstY, this.secondPlaceable, this.secondX, this.secondY, this.thirdPlaceable, this.thirdX, this.thirdY, this.fourthPlaceable, this.fourthX, j, placementScope);
            default:
                int j2 = this.fourthY;
                Placeable.PlacementScope placementScope2 = (Placeable.PlacementScope) p;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "placeLabelAndStartIcon_nru01g4$lambda$0", this.firstPlaceable, this.firstX, this.firstY, this.secondPlaceable, this.secondX, this.secondY, this.thirdPlaceable, this.thirdX, this.thirdY, this.fourthPlaceable, this.fourthX, j2, placementScope2);
        }
    }
}
