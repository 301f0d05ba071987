/*
 * Adapts a list-mapping Function to one of the paging library's DataSource map helpers, chosen by
 * a type byte fixed at construction. On each apply, the List argument and the wrapped function go
 * to LibraryLambdasKt.callLibraryLambda together with the data source class name and its map
 * lambda name. The result is cast back to List.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PositionalDataSource;

import java.util.List;

public final class DataSourceMapFunction implements Function {
    /**
     * 0 selects DataSource.Factory, 1 ItemKeyedDataSource and 2 PageKeyedDataSource; every other
     * byte value goes to PositionalDataSource.
     */
    public final byte type;
    public final Function function;

    public DataSourceMapFunction(final Function function, final byte type) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final Object apply(final Object o) {
        final byte type = this.type;
        final Function function = this.function;
        switch (type) {
            case 0: {
                // The input must be a List or null, otherwise the cast throws before the library
                // lambda is reached.
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.paging.DataSource$Factory", "map$lambda$0", function, (List)o);
            }
            case 1: {
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.paging.ItemKeyedDataSource", "map$lambda$0", function, (List)o);
            }
            case 2: {
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.paging.PageKeyedDataSource", "map$lambda$0", function, (List)o);
            }
            // Every byte outside 0 to 2 lands here; for example, type 3 and type -1 both map
            // through PositionalDataSource.
            default: {
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.paging.PositionalDataSource", "map$lambda$0", function, (List)o);
            }
        }
    }
}
