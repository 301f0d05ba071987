// Stand-in for the field annotation of the Alipay security SDK's protobuf runtime (not served by any registry): a
// message field's tag, wire type and label.
package com.alipay.alipaysecuritysdk.modules.crypto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoField {
    int tag();

    ProtoMessage.Datatype type() default ProtoMessage.Datatype.MESSAGE;

    ProtoMessage.Label label() default ProtoMessage.Label.OPTIONAL;
}
