/*
 * Turns a horizontal Alignment into a spacing calculator that positions a zero-size item within a
 * space of i pixels, so the result is the alignment's offset within that space. Every id branch
 * makes the same call.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class HorizontalSpacingCalculator implements Arrangement.SpacingAlignmentCalculator {
    public final byte id;
    public final Alignment.Horizontal alignment;

    public HorizontalSpacingCalculator(Alignment.Horizontal alignment, byte id) {
        this.id = id;
        this.alignment = alignment;
    }

    @Override // androidx.compose.foundation.layout.Arrangement.SpacingAlignmentCalculator
    public final int align(int i, LayoutDirection layoutDirection) {
        switch (this.id) {
            case 0:
                // Passing 0 as the size and i as the space gives, for example, 5 for a centered
                // alignment with i = 10, and 0 for start alignment in left-to-right layout.
                return this.alignment.align(0, i, layoutDirection);
            case 1:
                return this.alignment.align(0, i, layoutDirection);
            case 2:
                return this.alignment.align(0, i, layoutDirection);
            default:
                return this.alignment.align(0, i, layoutDirection);
        }
    }
}
