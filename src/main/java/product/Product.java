/*
 * Product entry whose price is already discounted, with discount as a percentage off from 0 to
 * 100. discountLabel turns the discount into a 折 label, and getOriginalPrice works the
 * undiscounted price back out from price.
 */
package product;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.DecimalFormat;

import kotlin.math.MathKt;

public class Product {
    @JSONField(name = "story_count")
    public int storyCount;

    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "discount")
    public int discount;

    @JSONField(name = "price")
    public long price;

    @JSONField(deserialize = false, serialize = false)
    public String discountLabel() {

        if (discount == 100) {
            return "免费";
        }

        // Tenths of the full price, e.g. discount 25 gives 7.5 and "7.5折", while discount 0 gives
        // "10折".
        float d = (100 - discount) / 10f;
        return new DecimalFormat("#.#").format(d) + "折";

    }

    @JSONField(deserialize = false, serialize = false)
    public long getOriginalPrice() {
        if (discount <= 0) {
            return price;
        }
        if (discount == 100) {
            return 0;
        }
        // Divides by the paid fraction, e.g. price 800 with discount 20 gives 800 / 0.8, which is
        // 1000.
        float y = (100 - discount) / 100f;
        return MathKt.roundToLong(price / y);
    }

}
