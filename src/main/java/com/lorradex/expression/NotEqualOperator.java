/*
 * Evaluates '!=' as the mirror of equality. Both operands are always evaluated: two nulls give
 * false and exactly one null gives true. Two Numbers give the negation of NumberEquals, and other
 * values the negation of equals on the left operand.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberEquals;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 64})
public class NotEqualOperator extends BinaryOperatorNode {

    public NotEqualOperator() {
        super(OperatorType.NOT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        Object obj1 = left.evaluate(data);
        Object obj2 = right.evaluate(data);

        if (obj1 == null) {
            if (obj2 == null) {
                return Boolean.FALSE;
            } else if (obj2 != null)
                return Boolean.TRUE;
        } else {
            if (obj2 == null)
                return Boolean.TRUE;
        }

        if ((obj1 instanceof Number) && (obj2 instanceof Number)) {
            return !NumberEquals.apply((Number) obj1, (Number) obj2);
        }

        return !obj1.equals(obj2);
    }

}
