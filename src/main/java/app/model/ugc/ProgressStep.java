/*
 * One step in an expedite progress list, with an icon word, title, description, tips, and whether
 * the step is completed.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

public class ProgressStep {
    @JSONField(name = "icon_word")
    public String iconWord;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "tips")
    public String tips;
    @JSONField(name = "completed")
    public boolean completed;
}
