/*
 * Fastjson bean for a payment method with a name and a nullable price.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PaymentMethod {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "price")
    public Long price;

    /**
     * Free means the name is exactly "free"; the price is not consulted.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isFree() {
        return "free".equals(this.name);
    }
}
