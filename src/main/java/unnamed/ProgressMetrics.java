/*
 * Supplies edge coordinates, a row count and an offset for each column index.
 */
package unnamed;

public interface ProgressMetrics {
    int getRowCount();

    int getBottom();

    int getLeft();
    int getRight();
    int getTop();

    int getColumnOffset(int n);
}
