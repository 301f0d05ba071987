/*
 * Evaluates '||' to a Boolean. A truthy left returns true without evaluating the right; otherwise
 * the result is the truthiness of the right operand.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.OperatorType;
import com.lorradex.logic.Truthiness;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 21})
public class OrOperator extends BinaryOperatorNode {

    public OrOperator() {
        super(OperatorType.DOUBLE_BAR);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {

        if (Truthiness.isTrue(left.evaluate(data))) {
            return true;
        }
        return Truthiness.isTrue(right.evaluate(data));
    }

    @Override
    public String toString() {
        return toExpression();
    }
}
