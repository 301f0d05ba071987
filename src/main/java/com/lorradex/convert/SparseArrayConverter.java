/*
 * Adapts a Function<Object, Object> call to SparseArray conversion: apply casts its argument and
 * hands it to convert, which returns null here.
 */
package com.lorradex.convert;

import android.util.SparseArray;

import java.util.function.Function;

import unnamed.DataSource;

import com.lorradex.meta.Metadata2;

/**
 * SparseArray转换器
 */
@Metadata2(data = {
    0, 1, 1764, 17, 
})
public class SparseArrayConverter implements Function<Object, Object> {

    public DataSource source;

    public SparseArrayConverter(DataSource source) {}

    @Override
    public Object apply(Object obj) {
        // A non-SparseArray argument throws ClassCastException at this cast; a null argument
        // passes the cast and reaches convert.
        return convert((SparseArray) obj);
    }

    public Object convert(SparseArray<Object> sa) {
        return null;
    }
}
