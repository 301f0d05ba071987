/*
 * Evaluates a named function call. Each argument node is evaluated in order, with a null node
 * giving a null argument. The values are recorded in a new EvaluationContext, then the function
 * that SuggestionCompleteFlow.lookup finds for methodName is invoked with the data entry under
 * "default_key" and the argument values.
 */
package com.lorradex.expression;

import com.lorradex.flow.SuggestionCompleteFlow;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.types.FunctionKind;
import com.lorradex.types.NodeType;
import com.lorradex.node.Node2;
import com.lorradex.meta.Metadata2;
import com.lorradex.context.EvaluationContext;

@Metadata2(value = {0, 1, 2, 60})
public class FunctionCallNode implements Node2 {

    public String methodName;

    /**
     * 函数参数
     */
    public Node2[] arguments;
    // Only stored and exposed through its accessors; evaluate never reads it.
    public boolean cacheable;
    public EvaluationContext context;

    public FunctionCallNode(String funcName) {
        this.methodName = funcName;
    }

    @Override
    public String toExpression() {
        StringBuilder tofixString = new StringBuilder();
        tofixString.append(methodName);
        tofixString.append("(");
        // A null or empty argument array prints as "name()".
        if (this.arguments != null && this.arguments.length > 0) {
            for (int i = 0; i < this.arguments.length; i++) {
                // Arguments are separated by commas, e.g. "f(a,b)".
                tofixString.append(i > 0 ? "," : "").append(this.arguments[i].toExpression());
            }
        }
        tofixString.append(")");
        return tofixString.toString();
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        // Replaced on every evaluation, so this field keeps only the latest call's name and
        // arguments.
        this.context = new EvaluationContext();
        context.setMethodName(this.methodName);
        // Requires setArguments to have been called first; an empty array invokes the function
        // with no arguments.
        Object[] objArr = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            objArr[i] = this.arguments[i] != null ? this.arguments[i].evaluate(data) : null;
        }
        context.setArguments(objArr);
        return SuggestionCompleteFlow.lookup(methodName).invoke(data.get("default_key"), objArr);
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setArguments(Node2[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public NodeType getType() {
        return FunctionKind.METHOD;
    }
}
