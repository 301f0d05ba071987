/*
 * Wraps the suggestions array as strings, defaulting to an immutable empty list.
 */
package app.model.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class SuggestionList {
    @JSONField(name = "suggestions")
    public List<String> suggestions = Collections.emptyList();
}
