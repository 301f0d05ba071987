package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of an extra button on a dialog: its text and the deep link it opens. */
public class ExtraAction {
    @JSONField(name = "text")
    public String text;

    @JSONField(name = "link")
    @Nullable
    public String link;
}
