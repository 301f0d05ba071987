/*
 * Holds three placeables with an x and y offset for each. When run in a placement scope, it hands
 * all nine values plus the scope to a navigation layout's placement function, chosen by the type
 * byte. Both constructors fill the same fields and differ only in argument order.
 */
package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PlacementLambda3 implements Function1 {
    public final byte type;
    public final Placeable firstPlaceable;
    public final int firstOffsetX;
    public final int firstOffsetY;
    public final Placeable secondPlaceable;
    public final int secondOffsetX;
    public final int secondOffsetY;
    public final Placeable thirdPlaceable;
    public final int thirdOffsetX;
    public final int thirdOffsetY;

    /**
     * Arguments arrive as first placeable, second placeable, first x, first y, third placeable,
     * then second x, second y, third x and third y, with the type byte last. For example, (a, b,
     * 1, 2, c, 3, 4, 5, 6, 0) places a at (1,2), b at (3,4) and c at (5,6) with type 0.
     */
    public PlacementLambda3(Placeable placeable, Placeable placeable2, int i, int i2, Placeable placeable3, int i3, int i4, int i5, int i6, byte b) {
        this.type = b;
        this.firstPlaceable = placeable;
        this.secondPlaceable = placeable2;
        this.firstOffsetX = i;
        this.firstOffsetY = i2;
        this.thirdPlaceable = placeable3;
        this.secondOffsetX = i3;
        this.secondOffsetY = i4;
        this.thirdOffsetX = i5;
        this.thirdOffsetY = i6;
    }

    /**
     * This form takes each placeable followed by its own x and y, and always sets type 1.
     */
    public PlacementLambda3(Placeable placeable, int i, int i2, Placeable placeable2, int i3, int i4, Placeable placeable3, int i5, int i6) {
        this.type = 1;
        this.firstPlaceable = placeable;
        this.firstOffsetX = i;
        this.firstOffsetY = i2;
        this.secondPlaceable = placeable2;
        this.secondOffsetX = i3;
        this.secondOffsetY = i4;
        this.thirdPlaceable = placeable3;
        this.thirdOffsetX = i5;
        this.thirdOffsetY = i6;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        // Type 0 calls the navigation bar function, type 1 goes through the library lambda helper,
        // and any other byte calls the navigation rail function; all three receive the values in
        // the same order.
        switch (type) {
            case 0:
                result = NavigationBarKt.g(firstPlaceable, firstOffsetX, firstOffsetY, secondPlaceable, secondOffsetX, secondOffsetY, thirdPlaceable, thirdOffsetX, thirdOffsetY, (Placeable.PlacementScope) obj);
                break;
            case 1:
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "placeIcon_ZOwwquw$lambda$0", firstPlaceable, firstOffsetX, firstOffsetY, secondPlaceable, secondOffsetX, secondOffsetY, thirdPlaceable, thirdOffsetX, thirdOffsetY, (Placeable.PlacementScope) obj);
                break;
            default:
                result = NavigationRailKt.f(firstPlaceable, firstOffsetX, firstOffsetY, secondPlaceable, secondOffsetX, secondOffsetY, thirdPlaceable, thirdOffsetX, thirdOffsetY, (Placeable.PlacementScope) obj);
                break;
        }
        return result;
    }
}
