/*
 * Packs many one-argument Kotlin functions into one class, with the variant byte chosen at
 * construction deciding what invoke does. Variants 0 to 2 cast the argument to a role or tag type
 * and return a UUID from it. The rest pass the argument, cast or as is, to
 * LibraryLambdasKt.callLibraryLambda together with a fixed class name and member name, and return
 * its result unchanged. Only the variant is held, so two instances with the same variant act
 * alike.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RootMeasurePolicy;
import androidx.compose.ui.text.SaversKt;
import androidx.room.RoomRawQuery;
import androidx.savedstate.serialization.SavedStateConfigurationKt;
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt;
import androidx.sqlite.SQLiteStatement;

import com.velvoto.crucio.feature.role.detail.tag.adapter.RoleTagAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SaverDispatcher implements Function1 {
    /**
     * Only 0 to 28 select a named case. Any other byte, negative values included, reaches the
     * default branch.
     */
    public final byte variant;

    public SaverDispatcher(byte variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A cast throws ClassCastException for an argument of another type, and the getClass calls
        // throw NullPointerException on null before any getter runs.
        switch (this.variant) {
            case 0:
                RoleBean roleBean = (RoleBean) obj;
                roleBean.getClass();
                return roleBean.getUuid();
            case 1:
                RoleTagComposite roleTagComposite = (RoleTagComposite) obj;
                int i = RoleTagAdapter.VIEW_TYPE_TAG;
                roleTagComposite.getClass();
                // Takes the UUID stored on the composite itself, whereas variant 2 reads the UUID
                // of getTag().
                return roleTagComposite.getRoleTagUuid();
            case 2:
                RoleTagComposite roleTagComposite2 = (RoleTagComposite) obj;
                roleTagComposite2.getClass();
                return roleTagComposite2.getTag().getUuid();
            case 3:
                // Variants 3 to 6 narrow the argument first: to a SQLite statement, then a
                // placement scope, then a List for both saved-state cases.
                return LibraryLambdasKt.callLibraryLambda("androidx.room.RoomRawQuery", "_init_$lambda$0", (SQLiteStatement) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.RootMeasurePolicy", "measure_3p2s80s$lambda$0", (Placeable.PlacementScope) obj);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.savedstate.serialization.SavedStateConfigurationKt", "DEFAULT_SERIALIZERS_MODULE$lambda$0$0", (List) obj);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.savedstate.serialization.SavedStateConfiguration_androidKt", "getDefaultSerializersModuleOnPlatform$lambda$0$0", (List) obj);
            case 7:
                // This variant and every later one pass the argument on with no cast here.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.SaverKt", "AutoSaver$lambda$1", obj);
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "V", obj);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "k", obj);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "y", obj);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "H", obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "l0", obj);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "E", obj);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "C", obj);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "e0", obj);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "x", obj);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "M", obj);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "z", obj);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "h", obj);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "d0", obj);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "h0", obj);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "J", obj);
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "b", obj);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "d", obj);
            case 25:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "T", obj);
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "U", obj);
            case 27:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "q", obj);
            case 28:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "o", obj);
            default:
                // Every unlisted variant ends up at SaversKt member K.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.SaversKt", "K", obj);
        }
    }
}
