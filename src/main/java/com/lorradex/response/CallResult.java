/*
 * Wraps a SparseArray-based callback as a StatusResult. The constructor calls the callback once
 * with a freshly filled request array; a SparseArray reply becomes the ValueSet from which getCode
 * and getMsg read keys 263001 and 263002.
 */
package com.lorradex.response;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.values.Defaults;

import java.util.function.Function;

import unnamed.StatusResult;

@Metadata2(data = {0, 1, 920, 17})
public class CallResult extends StatusResult {
    public ValueSet values = Defaults.emptyValues;
    public final Function<SparseArray<Object>, Object> callback;

    @Override
    public int getCode() {
        return this.values.intValue(263001);
    }

    @Override
    public String getMsg() {
        return this.values.stringValue(263002);
    }

    public CallResult(Function<SparseArray<Object>, Object> function) {
        Function<SparseArray<Object>, Object> function2 = function;
        // A null function is replaced by the shared default, so the apply call below never runs on
        // null.
        if (function == null) {
            function2 = Defaults.emptyFunction;
        }
        this.callback = function2;
        SparseArray<Object> sparseArray = new SparseArray<Object>();
        d.k(-99999986, sparseArray, -99999987, -99999985, SparseArray.class);
        Object result = this.callback.apply(sparseArray);
        // Any other reply, including null, leaves values as the shared empty set.
        if (result instanceof SparseArray) {
            this.values = Defaults.wrap((SparseArray) result).build();
        }
    }
}
