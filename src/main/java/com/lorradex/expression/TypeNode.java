/*
 * Wraps a SymbolType token as a node whose type is that SymbolType and whose text is its symbol.
 * It has no value, so evaluate always throws UnsupportedOperationException.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.NodeType;
import com.lorradex.types.SymbolType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 62})
public class TypeNode implements Node2 {

    public SymbolType type;

    public TypeNode(SymbolType type) {
        this.type = type;
    }

    @Override
    public String toExpression() {
        return this.type.getSymbol();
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
