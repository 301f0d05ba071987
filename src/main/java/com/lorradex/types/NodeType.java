package com.lorradex.types;

/** The kind of a node of a parsed expression. */
public interface NodeType {
}
