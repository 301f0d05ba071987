/*
 * Evaluates '>=' by evaluating left then right, returning null when either is null, and otherwise
 * negating NumberLess. For example, 3 >= 3 gives !(3 < 3), which is true.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberLess;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 20})
public class GreaterEqualOperator extends BinaryOperatorNode {

    public GreaterEqualOperator() {
        super(OperatorType.GT_EQ);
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
        //gt_eq means not less
        return !NumberLess.apply(obj, (Number) obj2);
    }
}
