/*
 * A Function2 that stores a full set of TabRowKt arguments. When called with a Composer and an
 * int, it passes them to TabRowKt.c for kind 0 or to TabRowKt.e for any other kind. The stored
 * values are final and go in the same order on every call, so calls differ only in the Composer
 * and int supplied. The twelve stored arguments keep their positions exactly as the constructor
 * received them, so both targets must take that same parameter order.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TabRowFunction2 implements Function2 {
    /**
     * 0 selects TabRowKt.c; every other value selects TabRowKt.e.
     */
    public final byte kind;
    public final int index;
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final long firstValue;
    public final long secondValue;
    public final float firstSize;
    public final Function3 slot;
    public final Function2 firstSlot;
    public final float secondSize;
    public final Function2 secondSlot;
    public final int firstFlags;
    public final int secondFlags;

    /**
     * kind comes last in the parameter list but is stored first; every other argument is kept
     * unchanged for invoke.
     */
    public TabRowFunction2(int index, Modifier modifier, ScrollState scrollState, long firstValue, long secondValue, float firstSize, Function3 slot, Function2 firstSlot, float secondSize, Function2 secondSlot, int firstFlags, int secondFlags, byte kind) {
        this.kind = kind;
        this.index = index;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstSize = firstSize;
        this.slot = slot;
        this.firstSlot = firstSlot;
        this.secondSize = secondSize;
        this.secondSlot = secondSlot;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // p1 must be a Composer and p2 an Integer; a null p2 throws NullPointerException
                // when unboxed, and a wrong type throws ClassCastException.
                return TabRowKt.c(this.index, this.modifier, this.scrollState, this.firstValue, this.secondValue, this.firstSize, this.slot, this.firstSlot, this.secondSize, this.secondSlot, this.firstFlags, this.secondFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return TabRowKt.e(this.index, this.modifier, this.scrollState, this.firstValue, this.secondValue, this.firstSize, this.slot, this.firstSlot, this.secondSize, this.secondSlot, this.firstFlags, this.secondFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
