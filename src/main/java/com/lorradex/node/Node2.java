package com.lorradex.node;

import com.lorradex.types.NodeType;

import org.json.JSONObject;

import java.util.Map;

/** A node of a parsed expression. */
public interface Node2 {
    /** The node's value over the named data objects. */
    Object evaluate(Map<String, JSONObject> data);

    /** The node written back as expression text. */
    String toExpression();

    NodeType getType();
}
