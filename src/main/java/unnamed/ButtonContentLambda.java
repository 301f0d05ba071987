/*
 * Compose content lambda that forwards a captured PaddingValues and content function to one of
 * three library lambdas chosen by classId. The Composer and change flags it is invoked with go
 * along unchanged. Compose invokes it as a two-argument function.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SplitButtonDefaults;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonContentLambda implements Function2 {
    /**
     * Selects the target: 0 and 1 pick the two Button lambdas. Any other value falls to the
     * split-button leading lambda, so a bad id silently runs that path instead of failing.
     */
    public final byte classId;
    public final PaddingValues $paddingValues;
    public final Function3 $content;

    public ButtonContentLambda(PaddingValues paddingValues, Function3 content, byte classId) {
        this.classId = classId;
        this.$paddingValues = paddingValues;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg is the Composer and changedArg the boxed change-flags int. Both are
        // forwarded unchanged with the captured padding and content.
        switch (this.classId) {
            case 0:
                PaddingValues paddingValues = this.$paddingValues;
                Function3 content = this.$content;
                // R8 ButtonKt.k/g: Button$lambda$2$0 and $7$0 are the only (PaddingValues, Function3, Composer, int) lambdas; same bytecode but trace keys.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonKt", "Button$lambda$2$0", paddingValues, content, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                PaddingValues paddingValues2 = this.$paddingValues;
                Function3 content2 = this.$content;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonKt", "Button$lambda$7$0", paddingValues2, content2, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                PaddingValues paddingValues3 = this.$paddingValues;
                Function3 content3 = this.$content;
                // The cast to Unit assumes the library lambda returns Unit; any other result
                // throws ClassCastException here.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SplitButtonDefaults", "LeadingButton$lambda$3$0", paddingValues3, content3, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
