/*
 * Adapts five four-argument library lambdas to Function4. Each case forwards a class name, a
 * lambda name, the stored target and the four arguments to LibraryLambdasKt.callLibraryLambda,
 * casting each argument to the type that lambda takes. The kind byte given at construction picks
 * the case: values 0 to 3 select their own lambdas, and any other value falls to the
 * transformable-state case. The target and arguments must match the chosen kind, or the casts
 * throw ClassCastException when invoke runs.
 */
package unnamed;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.compose.foundation.gestures.TransformableStateKt;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.AndroidParagraphIntrinsics;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function4;

public final class ForwardingFunction4 implements Function4 {
    public final byte kind;
    /**
     * Passed as the first lambda argument. Its expected type depends on kind:
     * AndroidParagraphIntrinsics for 0, SupportSQLiteQuery for 1, Selection for 2,
     * SelectionManager for 3, and State otherwise.
     */
    public final Object target;

    public ForwardingFunction4(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                // The lambda's result is cast to a Typeface built from the font family, weight,
                // style and synthesis arguments.
                return (android.graphics.Typeface) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.AndroidParagraphIntrinsics", "_init_$lambda$0", (AndroidParagraphIntrinsics) this.target, (FontFamily) obj, (FontWeight) obj2, (FontStyle) obj3, (FontSynthesis) obj4);
            case 1:
                // This is the only case whose result is returned as Object without a cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.sqlite.db.framework.FrameworkSQLiteDatabase", "query$lambda$0", (SupportSQLiteQuery) this.target, (SQLiteDatabase) obj, (SQLiteCursorDriver) obj2, (String) obj3, (SQLiteQuery) obj4);
            case 2:
                // The Boolean and Integer arguments are boxed values, so a null in their place
                // passes the cast unchanged.
                return (androidx.compose.foundation.text.selection.Selection) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "updateSubSelections$lambda$2", (Selection) this.target, (Selectable) obj, (Boolean) obj2, (Integer) obj3, (Boolean) obj4);
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "_init_$lambda$1", (SelectionManager) this.target, (Boolean) obj, (LayoutCoordinates) obj2, (Offset) obj3, (SelectionAdjustment) obj4);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TransformableStateKt", "rememberTransformableState$lambda$1$0", (State) this.target, (Offset) obj, (Float) obj2, (Offset) obj3, (Float) obj4);
        }
    }
}
