/*
 * Parses a numeric literal once at construction and returns that boxed value on every evaluation.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.BasicNodeType;
import com.lorradex.types.NodeType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 55})
public class NumberNode implements Node2 {

    public Number value;

    public NumberNode(String numberStr) {
        // A decimal point selects Float, widened to Double only when the Float overflows: "1.0e39"
        // is infinite as a Float and so becomes the Double 1.0E39.
        if (numberStr.indexOf('.') >= 0) {
            value = Float.valueOf(numberStr);
            if (Float.isInfinite((Float) value)) {
                value = Double.valueOf(numberStr);
            }
        } else {
            // A literal without a decimal point becomes an Integer, or a Long when it is out of
            // int range: "3000000000" becomes a Long.
            try {
                value = Integer.valueOf(numberStr);
            } catch (NumberFormatException e) {
                value = Long.valueOf(numberStr);
            }
        }
    }

    @Override
    public String toExpression() {
        return this.value.toString();
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public String toString() {
        return toExpression();
    }

    @Override
    public NodeType getType() {
        return BasicNodeType.NUMBER;
    }
}
