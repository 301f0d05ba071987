package com.lorradex.types;

/** Kinds of call nodes of an expression. */
public enum FunctionKind implements NodeType {
    METHOD
}
