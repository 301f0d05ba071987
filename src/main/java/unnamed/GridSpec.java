/*
 * Fixed grid of 10 spans whose item size is 156 through adapter position 8 and 155 from position
 * 9.
 */
package unnamed;

public final class GridSpec extends BaseGridSpec {

    public GridSpec() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public final int getItemSize(int adapterPosition) {
        if (adapterPosition <= 8) {
            return 156;
        }
        return 155;
    }

    @Override
    public final int getSpanCount() {
        return 10;
    }
}
