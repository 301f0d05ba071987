/*
 * Evaluates '<=' by evaluating left then right with the same null short-circuits, then negating
 * NumberGreater's Boolean result. For example, 2 <= 5 gives !(2 > 5), which is true.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberGreater;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 63})
public class LessEqualOperator extends BinaryOperatorNode {

    public LessEqualOperator() {
        super(OperatorType.LT_EQ);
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
        return !(Boolean) NumberGreater.apply(obj, (Number) obj2);
    }
}
