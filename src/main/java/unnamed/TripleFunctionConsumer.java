/*
 * Accumulator for a collector that builds a table. For each element it derives a row key, a column
 * key and a value with the three functions. It then calls mergeValue on the TableCellMerger
 * container and passes along the merge operator.
 */
package unnamed;

import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;

public final class TripleFunctionConsumer implements BiConsumer {
    public final Function rowFunction;
    public final Function columnFunction;
    public final Function valueFunction;
    public final BinaryOperator mergeFunction;

    public TripleFunctionConsumer(Function function, Function function2, Function function3, BinaryOperator binaryOperator) {
        this.rowFunction = function;
        this.columnFunction = function2;
        this.valueFunction = function3;
        this.mergeFunction = binaryOperator;
    }

    @Override 
    public final void accept(Object object, Object object2) {
        ((TableCellMerger)object).mergeValue(this.rowFunction.apply(object2), this.columnFunction.apply(object2), this.valueFunction.apply(object2), this.mergeFunction);
    }
}
