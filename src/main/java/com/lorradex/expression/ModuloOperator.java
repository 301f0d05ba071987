/*
 * Evaluates '%' by evaluating left then right and returning null as soon as either is null, which
 * skips the right when the left is null. Otherwise both values are cast to Number and passed to
 * NumberModulo.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberModulo;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 61})
public class ModuloOperator extends BinaryOperatorNode {

    public ModuloOperator() {
        super(OperatorType.MOD);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        Object obj = left.evaluate(data);
        if (obj == null) {
            return null;
        }
        Object obj2 = right.evaluate(data);
        if (obj2 == null) {
            return null;
        }
        return NumberModulo.apply((Number) obj, (Number) obj2);
    }
}
