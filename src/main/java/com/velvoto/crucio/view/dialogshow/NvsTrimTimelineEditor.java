/*
 * A video trim bar that inflates a scrolling thumbnail strip, a trim-span overlay with in and out
 * handles, and a timestamp marker, and converts between handle pixels and microseconds.
 * setVideoClip stores the clip window and trim points, and updateTrimLayout derives the
 * pixels-per-microsecond scale from the strip's measured width, so placement can only happen once
 * the view has been laid out. Scrolling the strip or moving either handle ends in
 * dispatchTrimChange. It turns handle x positions into times, adds the scroll base time, stores
 * the relative trims and reports absolute times to the listener. The state shared by all these
 * paths is scrollBaseTime, relativeTrimIn/Out and trimStartOffset.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.velvoto.crucio.R;
import com.umeng.umzid.pro.csy;

import java.util.ArrayList;

public class NvsTrimTimelineEditor extends FrameLayout {

    public interface OnTrimChangedListener {

        /**
         * trim 值改变回调
         *
         * @param trimInUs      绝对值，单位微秒
         * @param trimOutUs     绝对值，单位微秒
         * @param relativeInUs  相对时间
         * @param relativeOutUs 相对时间
         * @param trimEdge      1：trim-in，2：trim-out
         * @param isFromUser    回调来源标记
         */
        void onTrimChanged(long trimInUs, long trimOutUs, long relativeInUs, long relativeOutUs, int trimEdge, boolean isFromUser);
    }

    private NvsMultiThumbnailSequenceView thumbnailSequenceView;
    private NvsTrimTimeSpanView trimTimeSpanView;
    private View timestampStick;

    private OnTrimChangedListener trimChangeListener;

    /**
     * Length of time, in microseconds, that the padded strip width represents; setVideoClip
     * replaces it with the smaller of the clip length and durationRestrict.
     */
    private long durationUs = csy.b;

    /**
     * Both start at -1, and updateTrimLayout hides the span view while both are negative.
     */
    private long relativeTrimIn = -1;
    private long relativeTrimOut = -1;
    /**
     * The clip's inPointUs; adding it to a relative time gives an absolute time.
     */
    private long trimStartOffset = 0;
    /**
     * Time at the strip's scroll position x, added to every pixel-derived time so that trims
     * follow the scrolled content.
     */
    private long scrollBaseTime;

    public NvsTrimTimelineEditor(Context context) {
        super(context);
        initView(context);
    }

    public NvsTrimTimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NvsTrimTimelineEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NvsTrimTimelineEditor(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_video_trim_timeline_editor, this);

        thumbnailSequenceView = root.findViewById(R.id.video_trim_thumbnail_sequence_view);
        trimTimeSpanView = root.findViewById(R.id.video_trim_time_span_view);
        timestampStick = root.findViewById(R.id.video_trim_timestamp_stick);

        // The span stays hidden until updateTrimLayout places it, and the stick until
        // setTimestampPosition is first called; the layout preview shows both.
        trimTimeSpanView.setVisibility(INVISIBLE);
        timestampStick.setVisibility(INVISIBLE);

        if (isInEditMode()) {
            timestampStick.setVisibility(VISIBLE);
            trimTimeSpanView.setVisibility(VISIBLE);
        }

        thumbnailSequenceView.setThumbnailAspectRatio(9f / 16);
        thumbnailSequenceView.setThumbnailImageFillMode(1);

        // A scroll changes only the base time and re-sends the unchanged handle pixels, so the
        // trim times shift with the content; it is reported as edge 1 and not from the user.
        thumbnailSequenceView.setOnScrollChangeListenser((view, x, oldX) -> {
            scrollBaseTime = pixelToTime(x);
            dispatchTrimChange(trimTimeSpanView.getTrimInX(), trimTimeSpanView.getTrimOutX(), 1, false);
        });
        trimTimeSpanView.setOnTrimInChangeListener((timeStamp, isFromUser) -> {
            NvsTrimTimelineEditor.this.onTrimInChanged(timeStamp, isFromUser);
        });
        //边界拖动
        trimTimeSpanView.setOnTrimOutChangeListener((timeStamp, isFromUser) -> {
            NvsTrimTimelineEditor.this.onTrimOutChanged(timeStamp, isFromUser);
        });
    }

    private void onTrimInChanged(int trimInX, boolean isFromUser) {
        dispatchTrimChange(trimInX, trimTimeSpanView.getTrimOutX(), 1, isFromUser);
    }

    private void onTrimOutChanged(int trimOutX, boolean isFromUser) {
        dispatchTrimChange(trimTimeSpanView.getTrimInX(), trimOutX, 2, isFromUser);
    }

    /**
     * Rounds half up: with 0.0003 px/us, x=100 gives floor(333333.3 + 0.5) = 333333 us.
     */
    private long pixelToTime(int x) {
        return (long) Math.floor(x / thumbnailSequenceView.getPixelPerMicrosecond() + 0.5);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Padding and scale depend only on sizes, so the work is skipped when the bounds did not
        // change.
        if (!changed) {
            return;
        }
        // NOTE: 允许 trimIn 和 trimOut 的滑块覆盖掉一部分时间线
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) trimTimeSpanView.getLayoutParams();
        // Padding the strip by margin plus handle width makes its content start where the handle's
        // inner edge sits; for example, margin 10 and handle 20 give 30.
        int startOverflow = params.leftMargin + trimTimeSpanView.getTrimInView().getMeasuredWidth();
        int endOverflow = params.rightMargin + trimTimeSpanView.getTrimOutView().getMeasuredWidth();
        thumbnailSequenceView.setStartPadding(startOverflow);
        thumbnailSequenceView.setEndPadding(endOverflow);

        // 使时间戳位于 trimIn 的左边。
        params = (FrameLayout.LayoutParams) timestampStick.getLayoutParams();
        // Centers the stick on startOverflow; a 4 px stick with 30 px overflow gets leftMargin 28.
        params.leftMargin = startOverflow - timestampStick.getMeasuredWidth() / 2;
        timestampStick.requestLayout();

        updateTrimLayout();
    }

    /**
     * The timestamp is on the relative timeline; with scrollBaseTime 2,000,000, timestamp
     * 3,000,000 and 0.0001 px/us, the stick moves 100 px, truncated by the int cast.
     */
    public final void setTimestampPosition(long timestamp) {
        long delta;
        delta = timestamp - scrollBaseTime;
        int x = (int) (delta * thumbnailSequenceView.getPixelPerMicrosecond());
        timestampStick.setTranslationX(x);
        timestampStick.setVisibility(VISIBLE);
    }

    public void setSequenceViewScrollEnabled(boolean enable) {
        thumbnailSequenceView.setScrollEnabled(enable);
    }

    /**
     * The thumbnail desc maps the source range [inPointUs, outPointUs] onto sequence time 0 to its
     * length. Trims are stored relative to inPointUs: in 5,000,000, out 20,000,000 and trimIn
     * 6,000,000 give relative 1,000,000 and length 15,000,000, and durationRestrict 10,000,000
     * then sets durationUs to 10,000,000.
     */
    public final void setVideoClip(String videoClipFilePath, long inPointUs, long outPointUs, long trimIn, long trimOut, long durationRestrict) {
        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
        desc.mediaFilePath = videoClipFilePath;
        desc.inPoint = 0;
        desc.outPoint = outPointUs - inPointUs;
        desc.trimIn = inPointUs;
        desc.trimOut = outPointUs;
        desc.stillImageHint = false;
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> arr = new ArrayList<>();
        arr.add(desc);

        relativeTrimIn = trimIn - inPointUs;
        relativeTrimOut = trimOut - inPointUs;
        trimStartOffset = inPointUs;

        long videoDuration = outPointUs - inPointUs;
        if (videoDuration < durationRestrict) {
            // 视频时长小于可视区域时长
            durationUs = videoDuration;
        } else {
            // 使可视区域时长等于 durationRestrict
            durationUs = durationRestrict;
        }

        thumbnailSequenceView.setThumbnailSequenceDescArray(arr);
        // Without a measured width the scale cannot be computed, so placement waits for onLayout
        // when the bounds change.
        if (ViewCompat.isAttachedToWindow(this) && thumbnailSequenceView.getMeasuredWidth() > 0 && durationRestrict > 0) {
            // 如果会走到 onLayout 方法中，在 onLayout 中会更新，这里不需要更新
            updateTrimLayout();
        }
    }

    private void updateTrimLayout() {
        // 在自定义 View 中，应该尽可能减少高耗时的操作，因此，应该尽量避免不必要的执行 measure、layout 和 invalidate。
        // NOTE: 必须要先设置 thumbnailSequenceView 的 pixel-per-microsecond
        int durationPx = thumbnailSequenceView.getMeasuredWidth() - thumbnailSequenceView.getStartPadding() - thumbnailSequenceView.getEndPadding();
        // Width 1000 with paddings of 30 each gives 940 px; over 10,000,000 us that is 0.000094
        // px/us. The handles and pixelToTime all depend on this value, so it must be set first.
        thumbnailSequenceView.setPixelPerMicrosecond(durationPx / (double) durationUs);

        trimTimeSpanView.setMinTimeSpanPixel((int) (csy.a * thumbnailSequenceView.getPixelPerMicrosecond()));
        trimTimeSpanView.setMaxTimeSpanPixel((int) (csy.b * thumbnailSequenceView.getPixelPerMicrosecond()));

        if (relativeTrimIn < 0 && relativeTrimOut < 0) {
            trimTimeSpanView.setVisibility(INVISIBLE);
            return;
        }

        // 只需要更新 trimSpanView 的即可，thumbnailSequenceView 我们并不需要更新它的，它并不会因为自己内部的改变而发生大小变化。
        int tin = (int) ((relativeTrimIn - scrollBaseTime) * thumbnailSequenceView.getPixelPerMicrosecond());
        int tout = (int) ((relativeTrimOut - scrollBaseTime) * thumbnailSequenceView.getPixelPerMicrosecond());
        trimTimeSpanView.setTrimInX(tin);
        trimTimeSpanView.setTrimOutX(tout);
        trimTimeSpanView.setVisibility(VISIBLE);
        //更新trim值
        dispatchTrimChange(tin, tout, 1, true);
    }

    /**
     * 相对于 {@link #setVideoClip(String, long, long, long, long, long)} 方法传入的第一个realIn参数
     *
     * @return TrimIn Rel
     */
    public long getRelativeTrimIn() {
        return relativeTrimIn;
    }

    /**
     * 相对于 {@link #setVideoClip(String, long, long, long, long, long)} 方法传入的第一个realIn参数
     *
     * @return TrimOut Rel
     */
    public long getRelativeTrimOut() {
        return relativeTrimOut;
    }

    public long getCurrentTrimIn() {
        // Absolute time in the source file: the relative trim plus inPointUs.
        return relativeTrimIn + trimStartOffset;
    }

    public long getCurrentTrimOut() {
        return relativeTrimOut + trimStartOffset;
    }

    /**
     * For inX 94 at 0.000094 px/us: 1,000,000, plus scrollBaseTime 500,000 gives relative
     * 1,500,000, plus offset 5,000,000 gives absolute 6,500,000. The relative fields are written
     * before the listener runs, so the getters already return the new values inside the callback.
     */
    private void dispatchTrimChange(int inX, int outX, int trimEdge, boolean isFromUser) {
        long ti = pixelToTime(inX);
        long to = pixelToTime(outX);
        ti += scrollBaseTime;
        to += scrollBaseTime;
        relativeTrimIn = ti;
        relativeTrimOut = to;
        ti += trimStartOffset;
        to += trimStartOffset;

        if (trimChangeListener != null) {
            trimChangeListener.onTrimChanged(ti, to, relativeTrimIn, relativeTrimOut, trimEdge, isFromUser);
        }
    }

    public void setOnTrimChangeListener(OnTrimChangedListener listener) {
        this.trimChangeListener = listener;
    }
}
