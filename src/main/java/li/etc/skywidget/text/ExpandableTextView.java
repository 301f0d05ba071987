package li.etc.skywidget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import li.etc.skywidget.R;

/**
 * Vertical layout holding a text view (id expandable_text) and a toggle (id expand_collapse).
 * While collapsed the text shows at most {@link #getMaxCollapsedLines()} lines; clicking the toggle
 * expands or collapses it. The toggle is hidden when the whole text fits.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** Told the text view and its new state after the toggle is clicked. */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;

    private TextView textView;
    private View toggleView;
    private int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    /** Set when text or line limit changed, so the next measure decides whether a toggle is needed. */
    private boolean relayout;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.expandable_text);
        toggleView = findViewById(R.id.expand_collapse);
        if (toggleView != null) {
            toggleView.setOnClickListener(this);
        } else if (textView != null) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (textView == null) {
            return;
        }
        collapsed = !collapsed;
        textView.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        if (toggleView != null) {
            toggleView.setSelected(!collapsed);
        }
        requestLayout();
        if (listener != null) {
            listener.onExpandStateChanged(textView, !collapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || textView == null || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        if (toggleView != null) {
            toggleView.setVisibility(GONE);
        }
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
        }
        if (toggleView != null) {
            toggleView.setVisibility(VISIBLE);
            toggleView.setSelected(!collapsed);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(CharSequence text) {
        relayout = true;
        if (textView != null) {
            textView.setText(text);
        }
        requestLayout();
    }

    /** Sets the text and whether it starts collapsed. */
    public void setText(CharSequence text, boolean collapsed) {
        this.collapsed = collapsed;
        setText(text);
    }

    public CharSequence getText() {
        return textView == null ? "" : textView.getText();
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public int getMaxCollapsedLines() {
        return maxCollapsedLines;
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
        relayout = true;
        requestLayout();
    }

    public boolean isExpanded() {
        return !collapsed;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }
}
