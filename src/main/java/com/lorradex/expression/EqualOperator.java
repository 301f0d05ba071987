/*
 * Evaluates '==' to a Boolean. Two nulls are equal and one null is unequal; two Numbers are
 * compared by NumberEquals, and anything else by equals on the left value.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberEquals;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 45})
public class EqualOperator extends BinaryOperatorNode {

    public EqualOperator() {
        super(OperatorType.EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        Object obj1 = left.evaluate(data);
        Object obj2 = right.evaluate(data);

        // Both operands are always evaluated here, unlike the arithmetic operators. Once this
        // block is passed, neither value is null, so the equals call below never has a null
        // receiver.
        if (null == obj1) {
            if (null == obj2) {
                return Boolean.TRUE;
            } else if (null != obj2)
                return Boolean.FALSE;
        } else // left != null
            if (obj2 == null)
                return Boolean.FALSE;
        // all checks before were short circuits where one of
        // operands/returned value was null
        if ((obj1 instanceof Number) && (obj2 instanceof Number)) {
            return NumberEquals.apply((Number) obj1, (Number) obj2);
        }

        // Mixed types compare unequal: a String "1" against an Integer 1 gives false, since
        // String.equals needs a String.
        return obj1.equals(obj2);
    }

}
