/*
 * Holds a keyword literal. The constructor maps "true", "false" and "null", matched
 * case-insensitively, to Boolean.TRUE, Boolean.FALSE or null, and evaluation returns that value
 * whatever data is passed.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.BasicNodeType;
import com.lorradex.types.NodeType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

import unnamed.ThrowUtil;

@Metadata2(value = {0, 1, 2, 3})
public class ConstantNode implements Node2 {

    public final Object value;

    public ConstantNode(String keyword) {
        if ("true".equalsIgnoreCase(keyword)) {
            this.value = Boolean.TRUE;
        } else if ("false".equalsIgnoreCase(keyword)) {
            this.value = Boolean.FALSE;
        } else if ("null".equalsIgnoreCase(keyword)) {
            this.value = null;
        } else {
           ThrowUtil.throwIllegalArgument();
           // Ends the branch so the final field counts as definitely assigned; if this line is
           // reached it throws a NullPointerException.
           throw null;
        }
    }

    @Override
    public String toExpression() {
        // A null constant prints as "NULL". Booleans print lower-case, so the keyword "TRUE" is
        // written back as "true".
        return this.value != null ? this.value.toString() : "NULL";
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return this.value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KeywordNode [keywordValue=");
        builder.append(this.value);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public NodeType getType() {
        return BasicNodeType.CONSTANT;
    }
}
