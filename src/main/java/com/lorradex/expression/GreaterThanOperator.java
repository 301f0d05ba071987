/*
 * Evaluates '>' by evaluating left then right and returning null if either is null; a null left
 * skips the right. Otherwise it returns NumberGreater's result, with the right value cast to
 * Number.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberGreater;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 43})
public class GreaterThanOperator extends BinaryOperatorNode {

    public GreaterThanOperator() {
        super(OperatorType.GT);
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
        return NumberGreater.apply(obj, (Number) obj2);
    }

}
