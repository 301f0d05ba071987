/*
 * Base for two-operand nodes. It holds the operator type and the left and right children, which
 * must be set before toExpression or a subclass's evaluate is called. toExpression renders left,
 * symbol, right with no spaces or parentheses, so "a+b" nested in "*" prints as "a+b*c".
 */
package com.lorradex.expression;

import com.lorradex.types.BasicNodeType;
import com.lorradex.types.NodeType;
import com.lorradex.types.OperatorType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 6})
public abstract class BinaryOperatorNode implements Node2 {

    public OperatorType operatorType;

    public Node2 left;
    public Node2 right;

    public BinaryOperatorNode(OperatorType operatorType) {
        this.operatorType = operatorType;
    }

    @Override
    public String toExpression() {
        return this.left.toExpression() + this.operatorType.getSymbol() + this.right.toExpression();
    }

    @Override
    public String toString() {
        return toExpression();
    }

    @Override
    public NodeType getType() {
        return BasicNodeType.OPERATOR_RESULT;
    }

    public void setLeft(Node2 left) {
        this.left = left;
    }

    public void setRight(Node2 right) {
        this.right = right;
    }
}
