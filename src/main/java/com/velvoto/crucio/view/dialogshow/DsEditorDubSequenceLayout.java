/*
 * Shows a strip of thumbnails for a timeline's video clips above a record area whose colored
 * cursor marks a time range on the same scale. The thumbnails are scaled so the whole timeline
 * spans half the view width, and both rows get half-width padding so time zero sits near the
 * center at scroll zero. setThumbnailSequences supplies the clips and timelineDuration,
 * setTrimDuration the cursor length, and onLayout turns these into pixels. smoothScrollTo moves
 * the thumbnails, and their scroll listener copies each offset into the record area so both rows
 * move together.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.view.ViewCompat;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.velvoto.crucio.R;

import java.util.ArrayList;

public class DsEditorDubSequenceLayout extends FrameLayout {
    private NvsMultiThumbnailSequenceView thumbnailView;
    private LinearLayout recordArea;
    private Space leftSpace;
    private Space rightSpace;
    private View cursorView;

    /**
     * Cursor start and length in microseconds, converted to pixels with the thumbnail view's
     * pixels-per-microsecond.
     */
    private long startOffset;
    private long timelineDuration;
    private long trimDuration;

    public DsEditorDubSequenceLayout(Context context) {
        super(context);
    }

    public DsEditorDubSequenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DsEditorDubSequenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DsEditorDubSequenceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        thumbnailView = findViewById(R.id.ds_editor_thumbnail_sequence_view);
        recordArea = findViewById(R.id.ds_editor_dub_record_area_layout);
        // Without both children the helper views are never created, and the null checks below make
        // layout and the setters skip their work.
        if (thumbnailView == null || recordArea == null) {
            return;
        }
        thumbnailView.setThumbnailAspectRatio(0.5625f);
        thumbnailView.setThumbnailImageFillMode(1);
        // User scrolling is off, so the strip moves through smoothScrollTo.
        thumbnailView.setScrollEnabled(false);
        thumbnailView.setOnScrollChangeListenser(this::onThumbnailScroll);

        leftSpace = new Space(getContext());
        // Each child is appended with width 0 and height MATCH_PARENT, giving the order left
        // space, cursor, right space; onLayout sets the real widths.
        recordArea.addView(leftSpace, 0, -1);

        cursorView = new View(getContext());
        cursorView.setBackgroundColor(0x8045ddea);
        recordArea.addView(cursorView, 0, -1);

        rightSpace = new Space(getContext());
        recordArea.addView(rightSpace, 0, -1);
    }

    private void onThumbnailScroll(NvsMultiThumbnailSequenceView view, int scrollX, int scrollY) {
        // Mirrors the thumbnail scroll so the cursor stays aligned with the frames above it.
        recordArea.scrollTo(scrollX, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) {
            return;
        }

        if (thumbnailView != null) {
            int leftMargin = ((ViewGroup.MarginLayoutParams) thumbnailView.getLayoutParams()).leftMargin;
            if (timelineDuration > 0) {
                // Full duration over half the width: a 1080 px view and a 10,000,000 µs timeline
                // give 0.000054 px/µs, so the timeline is 540 px long.
                thumbnailView.setPixelPerMicrosecond(getMeasuredWidth() / 2d / timelineDuration);
            }

            // Subtracting the thumbnail's left margin puts timeline start at the view's center;
            // the spaces in the record area take the same widths so the cursor lines up with the
            // thumbnails.
            int pxMicro = (int) (getMeasuredWidth() / 2f - leftMargin);
            int pxRemain = (int) (getMeasuredWidth() / 2f);
            thumbnailView.setStartPadding(pxMicro);
            thumbnailView.setEndPadding(pxRemain);

            if (leftSpace != null && rightSpace != null && cursorView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
                // At 0.000054 px/µs a 3,000,000 µs trim makes the cursor 162 px wide.
                layoutParams.leftMargin = (int) (startOffset * thumbnailView.getPixelPerMicrosecond());
                layoutParams.width = (int) (trimDuration * thumbnailView.getPixelPerMicrosecond());

                leftSpace.getLayoutParams().width = pxMicro;
                rightSpace.getLayoutParams().width = pxRemain;

                recordArea.requestLayout();
            }
        }
    }

    public void setThumbnailSequences(NvsTimeline timeline) {
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        if (thumbnailView != null && videoTrack != null) {
            int videoTrackClipCount = videoTrack.getClipCount();
            ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceList = new ArrayList<>();
            for (int i = 0; i < videoTrackClipCount; i++) {
                NvsVideoClip clip = videoTrack.getClipByIndex(i);
                if (clip != null) {
                    NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc sequence = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
                    sequence.mediaFilePath = clip.getFilePath();
                    sequence.trimIn = clip.getTrimIn();
                    sequence.trimOut = clip.getTrimOut();
                    sequence.inPoint = clip.getInPoint();
                    sequence.outPoint = clip.getOutPoint();
                    sequence.stillImageHint = false;
                    sequenceList.add(sequence);
                }
            }
            thumbnailView.setThumbnailSequenceDescArray(sequenceList);
            timelineDuration = timeline.getDuration();

            // onLayout only rescales when the layout changes, so a timeline set after layout
            // applies its scale here.
            if (ViewCompat.isAttachedToWindow(this) && getMeasuredWidth() > 0 && timelineDuration > 0) {
                thumbnailView.setPixelPerMicrosecond(getMeasuredWidth() / 2d / timelineDuration);
            }
        }
    }

    public final void smoothScrollTo(long durationBefore, long durationAfter) {
        if (thumbnailView == null) {
            return;
        }

        // The target scales the old duration's pixel position by the ratio of new to old duration.
        // At 0.000054 px/µs, durationBefore 2,000,000 rounds to 108 px; durationAfter 3,000,000
        // gives ratio 1.5 and newX 162.
        double pixelBefore = Math.floor(durationBefore * thumbnailView.getPixelPerMicrosecond() + 0.5);
        // A zero durationBefore has no position to scale, so the new duration is converted directly.
        double durationBeforeMillis = (float) durationAfter / durationBefore;
        int newX = durationBefore == 0
                ? (int) Math.round(durationAfter * thumbnailView.getPixelPerMicrosecond())
                : (int) Math.round(durationBeforeMillis * pixelBefore);

        thumbnailView.smoothScrollTo(newX, 0);
    }

    public final void setTrimDuration(long duration) {
        trimDuration = duration;
        // Resetting the offset puts the cursor at the start of the timeline.
        startOffset = 0;

        // When detached, the new values take effect at the next onLayout that reports a changed
        // layout.
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (thumbnailView != null && cursorView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
            layoutParams.leftMargin = (int) (startOffset * thumbnailView.getPixelPerMicrosecond());
            layoutParams.width = (int) (trimDuration * thumbnailView.getPixelPerMicrosecond());
            cursorView.requestLayout();
        }
    }
}
