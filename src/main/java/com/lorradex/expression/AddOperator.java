/*
 * Evaluates the '+' node by evaluating left then right, returning null as soon as either is null.
 * If either operand is a String, the two values are joined as text in a builder reused per thread;
 * otherwise both are cast to Number and added by NumberAdd.
 */
package com.lorradex.expression;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.arithmetic.NumberAdd;
import com.lorradex.types.OperatorType;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 2, 556})
public class AddOperator extends BinaryOperatorNode {

    // Gives each thread its own builder, so evaluations on different threads never write into one
    // buffer.
    public static final ThreadLocal<StringBuilder> BUILDERS = new ThreadLocal<StringBuilder>() {
        
        @Override
        public StringBuilder initialValue() {
            return createBuilder();
        }
        
        public StringBuilder createBuilder() {
            return new StringBuilder();
        }
        
    };
    
    public AddOperator() {
        super(OperatorType.PLUS);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        Object obj1 = left.evaluate(data);
        if (obj1 == null) {
            return null;
        }
        Object obj2 = right.evaluate(data);
        if (obj2 == null) {
            return null;
        }

        //if one of the operands is string - make sum as string
        if (obj1 instanceof String || obj2 instanceof String) {
            StringBuilder builder= BUILDERS.get();
            builder.append(obj1);
            builder.append(obj2);
            String ans = builder.toString();
            // Empties the reused builder. Without this, the next concatenation on this thread
            // would start with this result: 'a'+1 followed by 'b'+2 would give "a1b2".
            builder.setLength(0);
            return ans;
        }

        return NumberAdd.apply((Number) obj1, (Number) obj2);
        
    }

}
