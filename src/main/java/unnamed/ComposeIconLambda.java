/*
 * Packs the captured arguments of one of five Compose Material3 composable lambdas into one
 * Function2 picked by classId. When it is invoked with a Composer and its changed flags, it
 * replays those arguments through LibraryLambdasKt.callLibraryLambda. Each constructor sets
 * classId and fills the shared generic fields, so which field holds the icon, callback,
 * description, list or content differs by case. invoke casts each field back to the type its case
 * expects, so the constructor used must match the classId.
 */
package unnamed;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.LoadingIndicatorKt;
import androidx.compose.material3.ModalBottomSheetProperties;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeIconLambda implements Function2 {
    /**
     * Selects the target in invoke: 0 to 2 are the Icon variants for ImageVector, ImageBitmap and
     * Painter, 3 is LoadingIndicator, and any other value is ModalBottomSheetDialog.
     */
    public final byte classId;
    public final Object iconOrCallback;
    public final Object descriptionOrData;
    public final Object modifierOrContent;
    public final long color;
    public final int changed;
    public final int defaults;

    /**
     * Builds the bottom-sheet case (classId 4): the Function0 goes in iconOrCallback, the sheet
     * properties in descriptionOrData and the Function2 in modifierOrContent.
     */
    public ComposeIconLambda(Function0 function0, long color, ModalBottomSheetProperties modalBottomSheetProperties, Function2 function2, int changed, int defaults) {
        this.classId = 4;
        this.iconOrCallback = function0;
        this.color = color;
        this.descriptionOrData = modalBottomSheetProperties;
        this.modifierOrContent = function2;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.classId) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$0", (ImageVector) this.iconOrCallback, (String) this.descriptionOrData, (Modifier) this.modifierOrContent, this.color, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$2", (ImageBitmap) this.iconOrCallback, (String) this.descriptionOrData, (Modifier) this.modifierOrContent, this.color, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc$lambda$5", (Painter) this.iconOrCallback, (String) this.descriptionOrData, (Modifier) this.modifierOrContent, this.color, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LoadingIndicatorKt", "LoadingIndicator_cf5BqRc$lambda$0", (Function0) this.iconOrCallback, (Modifier) this.modifierOrContent, this.color, (List) this.descriptionOrData, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheet_androidKt", "ModalBottomSheetDialog_sW7UJKQ$lambda$6", (Function0) this.iconOrCallback, this.color, (ModalBottomSheetProperties) this.descriptionOrData, (Function2) this.modifierOrContent, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }

    /**
     * Builds an Icon case; icon must be an ImageVector, ImageBitmap or Painter to match classId 0,
     * 1 or 2, or the cast in invoke throws ClassCastException.
     */
    public ComposeIconLambda(Object icon, String description, Modifier modifier, long color, int changed, int defaults, byte classId) {
        this.classId = classId;
        this.iconOrCallback = icon;
        this.descriptionOrData = description;
        this.modifierOrContent = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds the LoadingIndicator case (classId 3); the list is stored in descriptionOrData, and
     * invoke passes it after color, an argument order unlike the Icon cases.
     */
    public ComposeIconLambda(Function0 function0, Modifier modifier, long color, List list, int changed, int defaults) {
        this.classId = 3;
        this.iconOrCallback = function0;
        this.modifierOrContent = modifier;
        this.color = color;
        this.descriptionOrData = list;
        this.changed = changed;
        this.defaults = defaults;
    }
}
