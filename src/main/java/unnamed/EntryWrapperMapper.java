/*
 * Maps each Map.Entry it receives to a TransformedEntry that pairs the entry with the
 * BiFunctionTarget captured at construction.
 */
package unnamed;

import java.util.Map;

public class EntryWrapperMapper implements JavaFunction {
    public final BiFunctionTarget target;

    public EntryWrapperMapper(BiFunctionTarget biFunctionTarget) {
        this.target = biFunctionTarget;
    }

    @Override // unnamed.JavaFunction
    public final Object apply(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        BiFunctionTarget biFunctionTarget = this.target;
        // These getClass calls throw NullPointerException when the target or the entry is null. An
        // argument that is not a Map.Entry already fails at the cast above.
        biFunctionTarget.getClass();
        entry.getClass();
        return new TransformedEntry(entry, biFunctionTarget);
    }
}
