/*
 * Gives the spacing-alignment offset by asking the vertical alignment where a zero-height item
 * sits in a space of i pixels. Every selector does the same, and the layout direction is ignored.
 * For example, a centered alignment with i of 100 returns 50.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class VerticalSpacingAligner implements Arrangement.SpacingAlignmentCalculator {
    public final byte kind;
    public final Alignment.Vertical vertical;

    public VerticalSpacingAligner(Alignment.Vertical vertical, byte kind) {
        this.kind = kind;
        this.vertical = vertical;
    }

    @Override
    public final int align(int i, LayoutDirection layoutDirection) {
        byte b = this.kind;
        Alignment.Vertical vertical = this.vertical;
        switch (b) {
            case 0:
                return vertical.align(0, i);
            case 1:
                return vertical.align(0, i);
            default:
                return vertical.align(0, i);
        }
    }
}
