package unnamed;

import android.widget.TextView;

import li.etc.skywidget.text.ExpandableTextView;

public interface TextViewStyler extends ExpandableTextView.OnExpandStateChangeListener {
    /**
     * The flag is passed through to the implementation unchanged.
     */
    void applyStyle(TextView textView, boolean z);

    /**
     * The list adapters hand stylers to ExpandableTextView as its expand-state listener; the
     * expanded flag is the styler's flag.
     */
    @Override
    default void onExpandStateChanged(TextView textView, boolean isExpanded) {
        applyStyle(textView, isExpanded);
    }
}
