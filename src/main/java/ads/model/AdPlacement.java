/*
 * An ad placement from JSON, holding its slot list, which is empty by default, a render mode and
 * optional dialog rules.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class AdPlacement {
    @JSONField(name = "slots")
    public List<AdBidItem> slots = Collections.emptyList();
    @JSONField(name = "render_mode")
    public String renderMode;
    @JSONField(name = "rules")
    @Nullable
    public DialogRules rules;
}
