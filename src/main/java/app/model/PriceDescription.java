/*
 * Fastjson bean wrapping a single price description string.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PriceDescription {
    @JSONField(name = "price_desc")
    public String priceDesc;
}
