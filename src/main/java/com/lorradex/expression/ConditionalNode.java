/*
 * Evaluates a "condition ? a : b" node. The condition is evaluated first, its truthiness picks a
 * branch, and only that branch is evaluated and returned. The three children are set through the
 * TernaryNode setters before evaluation.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.BasicNodeType;
import com.lorradex.types.NodeType;
import com.lorradex.node.Node2;
import com.lorradex.node.TernaryNode;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 10})
public class ConditionalNode implements TernaryNode {

    public Node2 condition;
    public Node2 ifTrue;
    public Node2 ifFalse;

    // Maps a value to a boolean. Null is false, a String is true when non-empty, and a Boolean is
    // itself. A Number is true when its double value is non-zero, so 0 and 0.0 are false and NaN
    // is true. Any other type, such as a JSONObject, is false.
    private boolean isTruthy(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return false;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        Object conditionValue = condition.evaluate(data);
        // 真假判定是否和java语言规定一致?
        if (!isTruthy(conditionValue)) {
            return ifFalse.evaluate(data);
        }
        return ifTrue.evaluate(data);
    }

    @Override
    public String toExpression() {
        return this.condition.toExpression() + "?" + this.ifTrue.toExpression() + ":" + this.ifFalse.toExpression();
    }

    @Override
    public String toString() {
        return toExpression();
    }

    @Override
    public NodeType getType() {
        return BasicNodeType.OPERATOR_RESULT;
    }

    @Override
    public void setCondition(Node2 condition) {
        this.condition = condition;
    }

    @Override
    public void setTrueBranch(Node2 ifTrue) {
        this.ifTrue = ifTrue;
    }

    @Override
    public void setFalseBranch(Node2 ifFalse) {
        this.ifFalse = ifFalse;
    }
}
