/*
 * Fastjson bean for a purchasable product with prices in fen, plus display helpers marked so
 * fastjson neither writes nor reads them, keeping them out of the JSON keys.
 */
package app.milerex;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.DecimalFormat;

public class Product {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "price")
    public long price;

    /** Price under discount */
    @JSONField(name = "discount_price")
    @Nullable
    public Long discountPrice;

    /** Price shown for display */
    @JSONField(name = "display_price")
    @Nullable
    public Long displayPrice;

    @JSONField(name = "renewal_desc")
    @Nullable
    public String renewalDesc;

    /** Corner text */
    @JSONField(name = "corner_text")
    @Nullable
    public String cornerText;

    /** Duration in days */
    @JSONField(name = "duration_days")
    @Nullable
    public Integer durationDays;

    @JSONField(serialize = false, deserialize = false)
    public long getActualPrice() {
        // The discount price is used whenever it is non-null, regardless of how it compares with
        // price.
        return discountPrice != null ? discountPrice : price;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean hasDiscount() {
        return discountPrice != null;
    }

    /** 获取日均价格文本，如 "仅0.33元/天 立即承包" */
    @JSONField(serialize = false, deserialize = false)
    public String getDailyPriceText() {
        // Null or zero days return the plain label, which avoids dividing by zero.
        if (durationDays == null || durationDays == 0) {
            return "立即承包";
        }
        // 价格转为元（分除以100）
        float priceYuan = (float) getActualPrice() / 100;
        // 日均价格 = 总价格 / 天数
        float dailyPrice = priceYuan / durationDays;
        // #.## keeps at most two decimals and drops trailing zeros: 990 fen over 30 days gives
        // 0.33, 1000 over 7 gives 1.43, and 6000 over 30 gives 2.
        DecimalFormat df = new DecimalFormat("#.##");
        String dailyPriceStr = df.format(dailyPrice);
        return "仅" + dailyPriceStr + "元/天 立即承包";
    }
}
