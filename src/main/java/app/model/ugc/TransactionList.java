/*
 * Wraps a JSON array of story delta records, which is empty and immutable when the key is absent.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class TransactionList {
    @JSONField(name = "transactions")
    public List<StoryDeltaRecord> transactions = Collections.emptyList();
}
