/*
 * Fastjson bean for a payment channel: a name, a description and its payment methods, which
 * default to the immutable empty list.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class PaymentChannel {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "desc")
    public String desc;

    @JSONField(name = "payment_methods")
    public List<PaymentMethod> paymentMethods = Collections.EMPTY_LIST;
}
