/*
 * Describes a grid-like item by key, row and column counts, scale, label and an enabled flag, and
 * converts it into a PrimitiveBridge. toSpec copies the key, rows, cols and scale into a private
 * ValidSpec only when isValid passes. create builds one straight from arguments without that
 * check. ValidSpec puts rows in count and cols in index, and returns the key as its label.
 */
package com.lorradex.model2;

import android.text.TextUtils;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge5.PrimitiveBridge;

@Metadata2(value = {0x0, 0x1, 0x5f, 0x337})
public class ItemSpec {
    public int rows;
    public String key;
    public double scale;
    public int cols;
    public boolean enabled;
    public String label;

    // No validation happens here, and the label argument is stored as the spec's key. For example,
    // create(0, 3, "a", 1.0) still returns a spec, but its isEnabled is false because count is 0.
    public static final PrimitiveBridge create(int rows, int cols, String label, double scale) {
        return new ValidSpec(rows, cols, label, scale);
    }

    // Returns null unless the item has a key and positive dimensions.
    public static PrimitiveBridge toSpec(ItemSpec item) {
        if (item == null || !item.isValid())
            return null;
        // The item's own label and enabled flag are not carried over. The resulting spec reports
        // the key through getLabel.
        return new ValidSpec(item.getRows(), item.getCols(), item.getKey(), item.getScale());
    }

    public int getRows() {
        return rows;
    }

    public double getScale() {
        return scale;
    }

    public int getCols() {
        return cols;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes the item invalid
        // whatever its size.
        return !TextUtils.isEmpty(key) && rows > 0 && cols > 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScale(double score) {
        this.scale = score;
    }

    public String getKey() {
        return key;
    }

    @Metadata2(value = {0x0, 0x1, 0x5f, 0x688})
    private static final class ValidSpec extends PrimitiveBridge {
        public int count;
        public int index;
        public String key;
        public double score;

        public ValidSpec(int rows, int cols, String key, double score) {
            this.count = rows;
            this.index = cols;
            this.key = key;
            this.score = score;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public double getScore() {
            return score;
        }

        @Override
        public boolean isEnabled() {
            // Applies the same rule as ItemSpec.isValid to the copied values and ignores the
            // source item's enabled field.
            return count > 0 && index > 0 && key != null && key.length() > 0;
        }

        @Override
        public String getLabel() {
            return key;
        }


    }
}
