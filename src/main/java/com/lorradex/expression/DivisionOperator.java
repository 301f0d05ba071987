/*
 * Evaluates '/' by evaluating left then right and returning null as soon as either is null, which
 * also skips the right side. Otherwise both values are cast to Number and passed to NumberDivide.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberDivide;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 17})
public class DivisionOperator extends BinaryOperatorNode {

    public DivisionOperator() {
        super(OperatorType.DIVISION);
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
        return NumberDivide.apply((Number) obj, (Number) obj2);
    }
}
