package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Extra data of an app theme item; the self-decoration list shows its name as 《name》.
 */
public class ThemeExtra {
    @Nullable
    @JSONField(name = "name")
    public String name;
}
