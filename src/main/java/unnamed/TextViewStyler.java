package unnamed;

import android.widget.TextView;

public interface TextViewStyler {
    /**
     * The flag is passed through to the implementation unchanged.
     */
    void applyStyle(TextView textView, boolean z);
}
