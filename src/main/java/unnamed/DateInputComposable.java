/*
 * Adapts content lambdas that take two strings to the Function2 form, which receives a Composer
 * and an int of changed flags. The kind byte picks the target. Kind 0 goes through
 * LibraryLambdasKt.callLibraryLambda, and every other kind calls a DateRangeInputKt function with
 * the same four arguments.
 */
package unnamed;

import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DateRangeInputKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DateInputComposable implements Function2 {
    public final byte kind;
    public final String first;
    public final String second;

    public DateInputComposable(String first, String second, byte kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer)composer;
        // A null changed value fails on unboxing, and a non-Integer fails the cast.
        int changedFlags = (Integer)changed;
        switch (this.kind) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateInputKt", "DateInputContent$lambda$3", this.first, this.second, currentComposer, changedFlags);
            case 1:
                return DateRangeInputKt.d(this.first, this.second, currentComposer, changedFlags);
            default:
                return DateRangeInputKt.k(this.first, this.second, currentComposer, changedFlags);
        }
    }
}
