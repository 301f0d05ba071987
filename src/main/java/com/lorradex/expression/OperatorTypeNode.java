/*
 * Wraps a bare operator token as a node. Its type is the OperatorType itself and its text is that
 * operator's symbol. It has no value, so evaluate always throws UnsupportedOperationException.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.NodeType;
import com.lorradex.types.OperatorType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 57})
public class OperatorTypeNode implements Node2 {

    public final OperatorType type;

    public OperatorTypeNode(OperatorType type) {
        this.type = type;
    }

    @Override
    public String toExpression() {
        return type.getSymbol();
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return toExpression();
    }

    @Override
    public NodeType getType() {
        return this.type;
    }

}
