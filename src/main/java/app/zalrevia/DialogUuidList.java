/*
 * Wraps a list of dialog uuids, defaulting to an immutable empty list when the key is absent.
 */
package app.zalrevia;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class DialogUuidList {
    @JSONField(name = "dialog_uuids")
    public List<String> dialogUuids = Collections.EMPTY_LIST;
}
