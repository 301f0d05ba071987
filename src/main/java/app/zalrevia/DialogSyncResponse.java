/*
 * Returns a batch of dialog messages with an optional current version; dialogs defaults to an
 * immutable empty list when the key is absent.
 */
package app.zalrevia;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class DialogSyncResponse {
    @JSONField(name = "dialogs")
    public List<DialogMessage> dialogs = Collections.EMPTY_LIST;

    @Nullable
    @JSONField(name = "current_version")
    public Integer currentVersion;
}
