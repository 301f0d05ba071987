/*
 * Evaluates '<' by evaluating left then right and returning null if either is null, skipping the
 * right when the left is null. Otherwise it returns NumberLess's result for the two values.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberLess;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 90})
public class LessThanOperator extends BinaryOperatorNode {

    public LessThanOperator() {
        super(OperatorType.LT);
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

        return NumberLess.apply(obj, (Number) obj2);
    }
}
