package com.lorradex.types;

/** Kinds of the value nodes of an expression. */
public enum BasicNodeType implements NodeType {
    CONSTANT,
    NUMBER,
    STRING,
    VARIABLE,
    /** The result of a binary operator. */
    OPERATOR_RESULT
}
