/*
 * Accumulator for collecting elements into an ImmutableTable.Builder. Each element goes through
 * the row, column and value functions in that order, and the three results are put as one cell.
 * Guava rejects null keys or values and duplicate row-column pairs.
 */
package unnamed;

import com.google.common.collect.ImmutableTable;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class TableCellAccumulator implements BiConsumer {
  public final Function RowFunction;
  public final Function ColumnFunction;
  public final Function ValueFunction;

  public TableCellAccumulator(Function row, Function col, Function val) {
    this.RowFunction = row;
    this.ColumnFunction = col;
    this.ValueFunction = val;
  }

  @Override
  public final void accept(Object container, Object element) {
    ImmutableTable.Builder builder = (ImmutableTable.Builder) container;
    Object rowKey = this.RowFunction.apply(element);
    Object columnKey = this.ColumnFunction.apply(element);
    Object cellValue = this.ValueFunction.apply(element);
    builder.put(rowKey, columnKey, cellValue);
  }
}
