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

/**
 * One Function1 shared by many saver and key lambdas; variant picks the branch and the expected
 * argument type.
 */
public final class SaverDispatcher implements Function1 {
    public final byte variant;

    public SaverDispatcher(byte variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            // Cases 0 to 2 produce stable keys: the role uuid, the role tag uuid and the nested
            // tag uuid.
            case 0:
                RoleBean roleBean = (RoleBean) obj;
                roleBean.getClass();
                return roleBean.getUuid();
            case 1:
                RoleTagComposite roleTagComposite = (RoleTagComposite) obj;
                int i = RoleTagAdapter.VIEW_TYPE_TAG;
                roleTagComposite.getClass();
                return roleTagComposite.getRoleTagUuid();
            case 2:
                RoleTagComposite roleTagComposite2 = (RoleTagComposite) obj;
                roleTagComposite2.getClass();
                return roleTagComposite2.getTag().getUuid();
            // From case 3 on each branch forwards to a library helper; any value past 28 uses the
            // last one.
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.room.RoomRawQuery", "_init_$lambda$0", (SQLiteStatement) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.RootMeasurePolicy", "measure_3p2s80s$lambda$0", (Placeable.PlacementScope) obj);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.savedstate.serialization.SavedStateConfigurationKt", "DEFAULT_SERIALIZERS_MODULE$lambda$0$0", (List) obj);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.savedstate.serialization.SavedStateConfiguration_androidKt", "getDefaultSerializersModuleOnPlatform$lambda$0$0", (List) obj);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.SaverKt", "AutoSaver$lambda$1", obj);
            case 8:
                return SaversKt.V(obj);
            case 9:
                return SaversKt.k(obj);
            case 10:
                return SaversKt.y(obj);
            case 11:
                return SaversKt.H(obj);
            case 12:
                return SaversKt.l0(obj);
            case 13:
                return SaversKt.E(obj);
            case 14:
                return SaversKt.C(obj);
            case 15:
                return SaversKt.e0(obj);
            case 16:
                return SaversKt.x(obj);
            case 17:
                return SaversKt.M(obj);
            case 18:
                return SaversKt.z(obj);
            case 19:
                return SaversKt.h(obj);
            case 20:
                return SaversKt.d0(obj);
            case 21:
                return SaversKt.h0(obj);
            case 22:
                return SaversKt.J(obj);
            case 23:
                return SaversKt.b(obj);
            case 24:
                return SaversKt.d(obj);
            case 25:
                return SaversKt.T(obj);
            case 26:
                return SaversKt.U(obj);
            case 27:
                return SaversKt.q(obj);
            case 28:
                return SaversKt.o(obj);
            default:
                return SaversKt.K(obj);
        }
    }
}
