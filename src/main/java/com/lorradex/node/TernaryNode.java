package com.lorradex.node;

/** A "condition ? a : b" node. */
public interface TernaryNode extends Node2 {
    void setCondition(Node2 condition);

    void setTrueBranch(Node2 ifTrue);

    void setFalseBranch(Node2 ifFalse);
}
