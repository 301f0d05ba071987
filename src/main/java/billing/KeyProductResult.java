package billing;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

/** The key packs a live wallet sells. */
public class KeyProductResult {
    @JSONField(name = "products")
    public List<KeyProduct> products = Collections.emptyList();
}
