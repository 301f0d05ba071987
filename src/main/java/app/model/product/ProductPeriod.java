package app.model.product;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A product's validity period, e.g. 3 "month": the same unit and value as unnamed.PaymentPeriodBean, for the
 * fastjson beans.
 */
public class ProductPeriod {
    @JSONField(name = "unit")
    @Nullable
    public String unit;

    @JSONField(name = "value")
    @Nullable
    public Long value;
}
