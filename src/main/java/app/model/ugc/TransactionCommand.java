/*
 * A numeric command with its story delta records.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class TransactionCommand {
    @JSONField(name = "command")
    public int command;
    /**
     * Empty by default, yet marked nullable, so a JSON null can still leave it null and callers
     * must check it.
     */
    @JSONField(name = "transactions")
    @Nullable
    public List<StoryDeltaRecord> transactions = Collections.emptyList();
}
