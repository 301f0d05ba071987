/*
 * A one-argument callback that pairs a captured boolean with its argument and hands both to a
 * target chosen by the kind byte. Most kinds forward to static helpers in Room and Compose library
 * classes, and each of those passes the boolean before the argument. Kind 7 instead rewrites a
 * list of ProfileMomentModel in place and returns Unit.
 */
package unnamed;

import androidx.compose.animation.SharedTransitionScopeImpl;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.ScrollFieldKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiplexFunction1 implements Function1 {
    public final byte kind;
    public final boolean flag;

    public MultiplexFunction1(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean z = this.flag;
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.x(z, (SupportSQLiteDatabase) obj);
            case 1:
                // Kinds 1 to 6 all take a SemanticsPropertyReceiver as the argument and differ
                // only in which ListItemKt helper receives it.
                return ListItemKt.q(z, (SemanticsPropertyReceiver) obj);
            case 2:
                return ListItemKt.T(z, (SemanticsPropertyReceiver) obj);
            case 3:
                return ListItemKt.w(z, (SemanticsPropertyReceiver) obj);
            case 4:
                return ListItemKt.C(z, (SemanticsPropertyReceiver) obj);
            case 5:
                return ListItemKt.p(z, (SemanticsPropertyReceiver) obj);
            case 6:
                return ListItemKt.K(z, (SemanticsPropertyReceiver) obj);
            case 7:
                List list = (List) obj;
                ProfileMomentViewModel.Companion companion = ProfileMomentViewModel.Companion;
                // A null list throws NullPointerException here, before any element is touched.
                list.getClass();
                Collection collection = list;
                // The size is read once. The loop only replaces elements by index with set, which
                // never changes the size, so the bound stays valid. The list must support set.
                int size = collection.size();
                for (int i = 0; i < size; i++) {
                    ProfileMomentModel profileMomentModel = (ProfileMomentModel) list.get(i);
                    // Each element is replaced by a copy built with the captured boolean.
                    // Afterwards the list holds new instances, and references to the old elements
                    // held elsewhere see no change.
                    list.set(i, ProfileMomentModel.copy$default(profileMomentModel, null, z, false, 51));
                }
                return Unit.INSTANCE;
            case 8:
                // Kind 8 reaches its target through callLibraryLambda by class and lambda name
                // instead of a direct static call.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollFieldImpl_V_95POc$lambda$5$2$0", z, (SemanticsPropertyReceiver) obj);
            case 9:
                return SharedTransitionScopeImpl.i(z, (Unit) obj);
            case 10:
                return SharedTransitionScopeImpl.l(z, (Unit) obj);
            case 11:
                return TimePickerKt.j0(z, (SemanticsPropertyReceiver) obj);
            case 12:
                return TimePickerKt.N0(z, (SemanticsPropertyReceiver) obj);
            // Any kind above 12 reaches TimePickerKt.G.
            default:
                return TimePickerKt.G(z, (SemanticsPropertyReceiver) obj);
        }
    }
}
