/*
 * Evaluates '&&' to a Boolean from the truthiness of each operand; Java's && skips evaluating the
 * right operand once the left is not true.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.OperatorType;
import com.lorradex.logic.Truthiness;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 32})
public class AndOperator extends BinaryOperatorNode {

    public AndOperator() {
        super(OperatorType.DOUBLE_AMP);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return Truthiness.isTrue(left.evaluate(data)) && Truthiness.isTrue(right.evaluate(data));
    }

    @Override
    public String toString() {
        return toExpression();
    }

}
