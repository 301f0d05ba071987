/*
 * Wraps a list of DialogTransaction entries, defaulting to an immutable empty list when the key is
 * absent.
 */
package app.zalrevia;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class TransactionList {
    @JSONField(name = "transactions")
    public List<DialogTransaction> transactions = Collections.EMPTY_LIST;
}
