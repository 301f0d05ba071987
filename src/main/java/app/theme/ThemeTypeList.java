/*
 * JSON wrapper for a list of theme type strings, empty and immutable until types is supplied.
 */
package app.theme;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ThemeTypeList {
    @JSONField(name = "types")
    public List<String> types = Collections.emptyList();
}
