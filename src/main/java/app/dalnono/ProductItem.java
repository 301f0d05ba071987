/*
 * Fastjson bean for one purchasable item in the config's product list.
 */
package app.dalnono;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.product.ProductPeriod;

public class ProductItem {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;

    /** Corner text */
    @JSONField(name = "corner_text")
    @Nullable
    public String cornerText;

    /** Price shown for display */
    @JSONField(name = "display_price")
    @Nullable
    public Long displayPrice;

    /**
     * Primitive, so it reads 0 when the key is absent, whereas the boxed displayPrice above stays
     * null.
     */
    @JSONField(name = "price")
    public long price;

    /** 数量 */
    @JSONField(name = "quantity")
    @Nullable
    public Integer quantity;

    /** 周期信息 */
    @JSONField(name = "period")
    @Nullable
    public ProductPeriod period;
}
