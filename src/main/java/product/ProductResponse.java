/*
 * Response model for a product list, which defaults to an empty immutable list until set, plus an
 * alert that stays null when absent.
 */
package product;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import unnamed.MessageAlertInfo;

public class ProductResponse {
    @JSONField(name = "products")
    public List<Product> products = Collections.emptyList();

    @Nullable
    @JSONField(name = "alert")
    public MessageAlertInfo alert;
}
