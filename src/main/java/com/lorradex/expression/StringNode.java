/*
 * Holds a string literal that evaluates to itself regardless of the data. toExpression wraps the
 * value in single quotes with no escaping, so the value it's prints as 'it's'.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.BasicNodeType;
import com.lorradex.types.NodeType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 42})
public class StringNode implements Node2 {

    public final String value;

    public StringNode(String value) {
        this.value = value;
    }

    @Override
    public String toExpression() {
        StringBuilder builder = new StringBuilder();
        builder.append("'");
        builder.append(this.value);
        builder.append("'");
        return builder.toString();
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return this.value;
    }

    @Override
    public String toString() {
        return toExpression();
    }

    @Override
    public NodeType getType() {
        return BasicNodeType.STRING;
    }

}
