/*
 * Joins several media items into one continuous timeline and plays them in turn on a single
 * wrapped Player2. Each segment's length in milliseconds comes from its format ratio in seconds,
 * and segmentStart sums these lengths to map an absolute position to a segment index and a local
 * offset. Callbacks from the wrapped player arrive at SegmentListener. It either relays them at
 * once to the registered listeners, with this object as the source, or posts them through
 * ThreadUtils to private handlers that move to the next segment, track position or finish.
 * playSegment releases the wrapped player and reloads it with the next item, so state,
 * currentIndex, position, flags and pendingSeek are shared fields that these posted runnables
 * update.
 */
package com.lorradex.player;

import android.graphics.SurfaceTexture;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.lorradex.meta.Metadata2;
import com.lorradex.net2.Controller;
import com.lorradex.net2.DataSource2;
import com.lorradex.net2.MediaOptions;
import com.lorradex.net2.Player2;
import com.lorradex.net2.Settings2;
import com.lorradex.thread.ThreadUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Function;

import org.json.JSONObject;

import unnamed.EventDispatcher2;

/**
 * 多视频播放器：将列表中的多个视频按顺序拼接成一段连续的播放，实际播放委托给同一个播放器。
 *
 * 每段的播放时长取自 MediaOptions.getFormat().getRatio()（秒）。
 */
@Metadata2({0, 1, 276, 17})
public class MultiVideoPlayer implements Player2, Function {
    public Object ats_proxy_ref;
    // The constructor registers this on the wrapped player, so every callback from any segment
    // passes through it.
    public final Player2.PlayerListener segmentListener = new SegmentListener();

    @Metadata2({0, 1, 276, 128})
    private class SegmentListener implements Player2.PlayerListener, Function {
        public Object ats_proxy_ref;

        @Override
        public void onVolumeChanged(Player2 player, int level) {
            // Relays with MultiVideoPlayer.this as the source, so listeners see the combined
            // player rather than the current segment's player.
            for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                listener.onVolumeChanged(MultiVideoPlayer.this, level);
            }
        }

        @Override
        public java.lang.Object apply(Object object) {
            if (object instanceof android.util.SparseArray) {
                SparseArray<Object> dispatch = (SparseArray<Object>) object;
                Object key = dispatch.get(0);
                // Only a SparseArray whose key 0 holds Integer -6 updates the stored reference.
                // Any other input is ignored, and null is returned either way.
                if (key instanceof Integer && ((Integer) key).intValue() == -6) {
                    this.ats_proxy_ref = dispatch.get(1);
                }
            }
            return null;
        }

        @Override
        public void onPlayingChanged(Player2 player, boolean playing) {
            for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                listener.onPlayingChanged(MultiVideoPlayer.this, playing);
            }
        }

        @Override
        public void onStopped(Player2 player) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The literal 6 equals STATE_RELEASED, so after this every handler guarded by
                    // isTerminalState returns early and release() does nothing.
                    MultiVideoPlayer.this.state = 6;
                    for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                        listener.onStopped(MultiVideoPlayer.this);
                    }
                }
            });
        }

        @Override
        public void onDetached(Player2 player) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The inner onDetached goes through markPrepared, which relays onDetached at
                    // most once until the flags are cleared.
                    MultiVideoPlayer.this.markPrepared();
                }
            });
        }

        @Override
        public void onPause(Player2 player) {
            for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                listener.onPause(MultiVideoPlayer.this);
            }
        }

        @Override
        public void onResume(Player2 player) {
            for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                listener.onResume(MultiVideoPlayer.this);
            }
        }

        @Override
        public void onRelease(Player2 player) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The inner onRelease goes through startPlayback, which applies a deferred
                    // stop and relays onRelease only the first time.
                    MultiVideoPlayer.this.startPlayback();
                }
            });
        }

        @Override
        public void onSeekPosition(Player2 player, final long position) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() { MultiVideoPlayer.this.notifySeek(position); }
            });
        }

        @Override
        public void onTrackSelected(Player2 player, final Controller source) {
            ThreadUtils.post(new Runnable() {
                // onSegmentProgress either ends playback with an error state or skips to the next
                // segment.
                @Override
                public void run() { MultiVideoPlayer.this.onSegmentProgress(source); }
            });
        }

        @Override
        public void onAttached(Player2 player) {
            ThreadUtils.post(new Runnable() {
                // The inner onAttached means the current segment reached its end, so
                // advanceSegment either moves to the next segment or finishes.
                @Override
                public void run() { MultiVideoPlayer.this.advanceSegment(); }
            });
        }

        @Override
        public void onVideoSizeChanged(Player2 player, int width, int height) {
            for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                listener.onVideoSizeChanged(MultiVideoPlayer.this, width, height);
            }
        }

        @Override
        public void onViewportChanged(Player2 player, int width, int height, final int rotation) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() { MultiVideoPlayer.this.notifyVideoSize(width, height, rotation); }
            });
        }

        @Override
        public void onProgress(Player2 player, final int state) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() { MultiVideoPlayer.this.notifyStateChanged(state); }
            });
        }

        @Override
        public void onRangeChanged(Player2 player, final long position, long bufferedPosition) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // position here is local to the current segment; seekCurrentSegment converts
                    // it to the absolute timeline. bufferedPosition is not used.
                    MultiVideoPlayer.this.seekCurrentSegment(position);
                }
            });
        }

        @Override
        public void onReport(Player2 player, JSONObject report, String reason) {
            for (Player2.PlayerListener listener : MultiVideoPlayer.this.listeners) {
                listener.onReport(MultiVideoPlayer.this, report, reason);
            }
        }
    }

    // These codes share one numbering with the private STATE_SWITCHING (2) and STATE_STOPPED (3)
    // below. Codes 3 to 6 count as terminal in isTerminalState.
    static final int STATE_INIT = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_FINISHED = 4;
    static final int STATE_ERROR = 5;
    static final int STATE_RELEASED = 6;

    // The same instance is reused for every segment and is reloaded by playSegment.
    public final Player2 player;
    // Each MediaOptions is looked up here to get the DataSource2 handed to the wrapped player. A
    // missing key passes null to setDataSource.
    public final Map<MediaOptions, DataSource2> sourceMap;
    public final List<MediaOptions> sources;
    public final Set<Player2.PlayerListener> listeners = new CopyOnWriteArraySet<>();
    // Per-segment lengths in ms. onSegmentProgress may shorten an entry to the time actually
    // played, seekInternal raises it back, and resetDurations restores all of them.
    public final long[] durations;
    // Fixed sum taken at construction and not recomputed when durations change. For example,
    // ratios 2.5 and 4.0 give durations [2500, 4000] and a total of 6500.
    public final long totalDuration;

    public int currentIndex;
    public int state = STATE_INIT;
    // Absolute position in ms across all segments, kept within 0..totalDuration.
    public long position;
    public boolean muted;
    public boolean looping;

    public MultiVideoPlayer(Player2 player, Map<MediaOptions, DataSource2> sourceMap, List<MediaOptions> sources) {
        // A size of 1 or less is rejected, so an empty list and a single item both fail.
        if (player == null || sourceMap == null || sources == null || sources.size() <= 1) {
            EventDispatcher2.throwIllegalArgument("invalid multi video player arguments");
            // throwIllegalArgument 总会抛出异常
            throw null;
        }
        this.player = player;
        this.sourceMap = sourceMap;
        this.sources = sources;
        this.durations = computeDurations(sources);
        // Passing durations.length sums every entry.
        this.totalDuration = segmentStart(durations.length);
        this.currentIndex = 0;

        MediaOptions first = sources.get(0);
        // Only the first item is loaded here. Playback begins through configurePlayback or start.
        player.setDataSource(sourceMap.get(first));
        player.setMediaItem(first);
        player.addListener(segmentListener);
    }

    // Builds the array in list order. Any item whose durationMs is 0 stops construction through
    // throwIllegalArgument.
    private static long[] computeDurations(List<MediaOptions> sources) {
        long[] result = new long[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            long duration = durationMs(sources.get(i));
            if (duration <= 0) {
                EventDispatcher2.throwIllegalArgument("video duration must be greater than 0");
                return null;
            }
            result[i] = duration;
        }
        return result;
    }

    // Converts seconds to ms. A null item, a null format or a ratio of 0 or less gives 0. For
    // example, a ratio of 1.2345 gives 1234.5, which Math.round turns into 1235.
    private static long durationMs(MediaOptions info) {
        Settings2 format = info == null ? null : info.getFormat();
        if (format == null || format.getRatio() <= 0) {
            return 0L;
        }
        double millis = format.getRatio() * 1000d;
        // Very large ratios saturate at Long.MAX_VALUE.
        if (millis >= Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }
        return Math.round(millis);
    }

    // 收到键 0 为 -6 的 SparseArray 时，保存其键 1 的值
    @Override
    public Object apply(Object object) {
        if (object instanceof SparseArray) {
            SparseArray<Object> dispatch = (SparseArray<Object>) object;
            Object key = dispatch.get(0);
            if (key instanceof Integer && ((Integer) key).intValue() == -6) {
                this.ats_proxy_ref = dispatch.get(1);
            }
        }
        return null;
    }

    // Segments come only from the constructor's list, so an outside data source is dropped.
    @Override
    public void setDataSource(DataSource2 dataSource) {
        // ignored
    }

    @Override
    public void setMediaItem(MediaOptions mediaItem) {
        // ignored
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public void removeListener(Player2.PlayerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void stop() {
        // While a segment switch is in progress, the stop is held in FLAG_PENDING_STOP.
        // startPlayback applies it once the new segment reports onRelease.
        if (state == STATE_SWITCHING) {
            flags |= FLAG_PENDING_STOP;
        } else {
            player.stop();
        }
    }

    @Override
    public String getName() {
        return player.getName();
    }

    @Override
    public void configurePlayback(boolean autoPlay, long position, boolean muted) {
        this.muted = muted;
        state = STATE_PLAYING;
        // A positive position goes through seekAndDispatch, which may load a different segment
        // first.
        if (position <= 0) {
            this.position = 0;
            player.configurePlayback(autoPlay, 0, muted);
        } else {
            seekAndDispatch(position, autoPlay);
        }
    }

    @Override
    public void start() {
        // Posted restart(true) clears every flag and replays from segment 0.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() { MultiVideoPlayer.this.restart(true); }
        });
    }

    @Override
    public void prepare() {
        state = STATE_STOPPED;
        // STATE_STOPPED is terminal, so posted handlers ignore inner callbacks until restart or
        // release resets state.
        player.prepare();
    }

    @Override
    public void pause() {
        // Terminal states ignore pause. While switching, only the pending-stop bit is changed.
        if (state == STATE_STOPPED || state == STATE_FINISHED
                || state == STATE_ERROR || state == STATE_RELEASED) {
            return;
        } else if (state == STATE_SWITCHING) {
            flags &= ~FLAG_PENDING_STOP;
        } else {
            state = STATE_PLAYING;
            player.pause();
        }
    }

    @Override
    public void resume() {
        state = STATE_RELEASED;
        player.resume();
    }

    @Override
    public void release() {
        // Resets index, position, flags and durations, then reloads the first item the way the
        // constructor does.
        if (state == STATE_RELEASED) {
            return;
        }
        state = STATE_INIT;
        position = 0;
        pendingSeek = 0;
        currentIndex = 0;
        flags = 0;
        resetDurations();
        player.release();
        MediaOptions first = sources.get(0);
        player.setDataSource(sourceMap.get(first));
        player.setMediaItem(first);
        player.setLooping(false);
    }

    @Override
    public void seekTo(final long position) {
        // Posted, so the seek runs after any handlers already queued.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() { MultiVideoPlayer.this.seekInternal(position); }
        });
    }

    private void startPlayback() {
        if (isTerminalState()) {
            return;
        }
        state = STATE_PLAYING;
        // A stop requested during the switch is applied now that the new segment has started.
        if ((flags & FLAG_PENDING_STOP) != 0) {
            flags &= ~FLAG_PENDING_STOP;
            player.stop();
        }
        // FLAG_STARTED makes onRelease reach listeners once. restart(false) keeps this bit, so
        // looping does not repeat it.
        if ((flags & FLAG_STARTED) == 0) {
            flags |= FLAG_STARTED;
            for (Player2.PlayerListener listener : listeners) {
                listener.onRelease(this);
            }
        }
    }

    // With true, all flags are cleared. With false, as used by looping in finishPlayback, READY,
    // STARTED and SEEK survive, so the once-only notifications are not sent again, while VIEWPORT
    // and PENDING_STOP are dropped.
    private void restart(boolean useNonFinishedLoop) {
        if (state == STATE_RELEASED) {
            return;
        }
        resetDurations();
        currentIndex = 0;
        position = 0;
        pendingSeek = 0;
        // The state must leave terminal values before playSegment runs, because playSegment
        // returns early in any terminal state, and finishPlayback calls this right after setting
        // STATE_FINISHED.
        state = STATE_INIT;
        if (useNonFinishedLoop) {
            flags = 0;
        } else {
            flags &= FLAG_READY | FLAG_STARTED | FLAG_SEEK;
        }
        playSegment(0, 0);
    }

    private void onSegmentProgress(Controller source) {
        if (isTerminalState()) {
            return;
        }
        // On the last segment, or when the controller index is 100, the state becomes STATE_ERROR
        // (terminal) and the event is relayed.
        if (isLastSegment(currentIndex) || source.getIndex() == 100) {
            state = STATE_ERROR;
            for (Player2.PlayerListener listener : listeners) {
                listener.onTrackSelected(this, source);
            }
            return;
        }

        // The current segment is shortened to the time actually played. With [2500, 4000] at index
        // 0 and position 1800, durations[0] becomes 1800 and segment 1 then starts at 1800, while
        // totalDuration stays 6500.
        long elapsed = Math.max(0, position - segmentStart(currentIndex));
        durations[currentIndex] = Math.min(elapsed, durationMs(sources.get(currentIndex)));
        playSegment(currentIndex + 1, 0);
    }

    private void markPrepared() {
        // FLAG_READY limits the onDetached relay to one call per run.
        if (isTerminalState() || (flags & FLAG_READY) != 0) {
            return;
        }
        flags |= FLAG_READY;
        for (Player2.PlayerListener listener : listeners) {
            listener.onDetached(this);
        }
    }

    private void advanceSegment() {
        if (isTerminalState()) {
            return;
        }
        // Jumps to the end of the current segment, capped at the total. With [2500, 4000] at index
        // 0, this gives 2500, then segment 1 plays from 0.
        position = Math.min(segmentStart(currentIndex) + durations[currentIndex], totalDuration);
        notifyPosition();
        // Finishing on the last segment also covers shortened durations, where the position can
        // stay below the total.
        if (position >= totalDuration || isLastSegment(currentIndex)) {
            finishPlayback();
        } else {
            playSegment(currentIndex + 1, 0);
        }
    }

    private void seekInternal(long position) {
        if (isTerminalState()) {
            return;
        }
        // A target of 3000 with [2500, 4000] resolves to index 1 with a local offset of 500.
        long target = clampPosition(position);
        int index = segmentIndexAt(target);
        long targetDuration = durationMs(sources.get(index));
        // If this segment was shortened earlier, its full length is restored, and the change
        // forces a reload instead of an in-place seek.
        boolean durationUpdated = durations[index] < targetDuration;
        if (durationUpdated) {
            durations[index] = targetDuration;
        }
        long local = target - segmentStart(index);
        this.position = target;
        setSegmentPosition(index, local);

        if (index != currentIndex || durationUpdated) {
            playSegment(index, local);
        } else {
            player.seekTo(local);
        }
    }

    private void seekCurrentSegment(long position) {
        if (isTerminalState()) {
            return;
        }
        setSegmentPosition(currentIndex, position);
        // Negative local positions count as 0, and the absolute value is capped at totalDuration.
        this.position = Math.min(segmentStart(currentIndex) + Math.max(0, position), totalDuration);
        notifyPosition();
        if (this.position >= totalDuration) {
            finishPlayback();
        }
    }

    private void playSegment(int index, long startPosition) {
        // An out-of-range index or a terminal state makes this a no-op.
        if (isTerminalState() || index < 0 || index >= sources.size()) {
            return;
        }
        // STATE_SWITCHING lasts until the new segment reports onRelease (startPlayback) or
        // onSeekPosition (notifySeek). In the meantime, stop and viewport events are deferred.
        state = STATE_SWITCHING;
        currentIndex = index;
        long absolutePosition = segmentStart(index) + Math.max(0, startPosition);
        position = Math.min(absolutePosition, totalDuration);
        setSegmentPosition(index, startPosition);

        // The player is released before being reloaded. The sequence data source, item, looping,
        // configure matches the one used by release().
        player.release();
        MediaOptions source = sources.get(index);
        player.setDataSource(sourceMap.get(source));
        player.setMediaItem(source);
        // Looping is handled here through restart, so the inner player never loops and always
        // reports a segment's end.
        player.setLooping(false);
        player.configurePlayback(true, startPosition, muted);
    }

    private void finishPlayback() {
        if (isTerminalState()) {
            return;
        }
        // The position is reported only if it was still below the total, so it is not sent twice
        // after advanceSegment or seekCurrentSegment already reported the end.
        boolean dispatchPosition = position < totalDuration;
        position = totalDuration;
        state = STATE_FINISHED;
        if (!player.isPrepared()) {
            player.prepare();
        }
        if (dispatchPosition) {
            notifyPosition();
        }
        // When looping is on, the timeline restarts from segment 0 instead of relaying onAttached.
        if (looping) {
            restart(false);
        } else {
            for (Player2.PlayerListener listener : listeners) {
                listener.onAttached(this);
            }
        }
    }

    private void notifySeek(long position) {
        if (isTerminalState()) {
            return;
        }
        state = STATE_PLAYING;
        // FLAG_SEEK limits onSeekPosition to one relay per run.
        if ((flags & FLAG_SEEK) == 0) {
            flags |= FLAG_SEEK;
            for (Player2.PlayerListener listener : listeners) {
                listener.onSeekPosition(this, position);
            }
        }
    }

    private void notifyVideoSize(int width, int height, int rotation) {
        // A viewport change during a switch is dropped and marked with FLAG_VIEWPORT.
        if (state == STATE_SWITCHING) {
            flags |= FLAG_VIEWPORT;
            return;
        }
        flags &= ~FLAG_VIEWPORT;
        for (Player2.PlayerListener listener : listeners) {
            listener.onViewportChanged(this, width, height, rotation);
        }
    }

    private void notifyStateChanged(int position) {
        // The first progress event after a dropped viewport change is dropped as well, and the
        // mark is cleared.
        if ((flags & FLAG_VIEWPORT) != 0) {
            flags &= ~FLAG_VIEWPORT;
            return;
        }
        for (Player2.PlayerListener listener : listeners) {
            listener.onProgress(this, position);
        }
    }

    private void notifyPosition() {
        for (Player2.PlayerListener listener : listeners) {
            // Always reports the absolute position together with totalDuration.
            listener.onRangeChanged(this, position, totalDuration);
        }
    }

    private void resetDurations() {
        for (int i = 0; i < durations.length; i++) {
            // Undoes any shortening made by onSegmentProgress.
            durations[i] = durationMs(sources.get(i));
        }
    }

    // Sums the lengths before index. With [2500, 4000], index 1 gives 2500 and index 2 gives 6500.
    private long segmentStart(int index) {
        long start = 0;
        for (int i = 0; i < index; i++) {
            start += durations[i];
        }
        return start;
    }

    private int segmentIndexAt(long position) {
        long start = 0;
        for (int i = 0; i < durations.length; i++) {
            long end = start + durations[i];
            // With [2500, 4000], position 2500 fails at i=0 and lands at i=1. A zero-length
            // segment matches only its exact start, and the last segment takes any position past
            // the total.
            if (position < end || (durations[i] == 0 && position == start) || isLastSegment(i)) {
                return i;
            }
            start = end;
        }
        return durations.length - 1;
    }

    private boolean isLastSegment(int index) {
        return index == sources.size() - 1;
    }

    private long clampPosition(long position) {
        // With a total of 6500, -5 becomes 0 and 9000 becomes 6500.
        return Math.max(0, Math.min(position, totalDuration));
    }

    // 只有最后一段会记录段内位置，其余段为 0
    private void setSegmentPosition(int index, long position) {
        // The recorded value is clamped to 0..totalDuration.
        pendingSeek = isLastSegment(index) ? Math.max(0L, Math.min(position, totalDuration)) : 0L;
    }

    private boolean isTerminalState() {
        return state == STATE_STOPPED || state == STATE_FINISHED
                || state == STATE_ERROR || state == STATE_RELEASED;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        player.setSurfaceTexture(surfaceTexture);
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return player.getSurfaceTexture();
    }

    @Override
    public void setDisplay(SurfaceHolder display) {
        player.setDisplay(display);
    }

    @Override
    public SurfaceHolder getDisplay() {
        return player.getDisplay();
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        player.setMuted(muted);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        // The flag is kept for finishPlayback, and the inner player stays non-looping.
        player.setLooping(false);
    }

    @Override
    public void addListener(Player2.PlayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean isPrepared() {
        return state == STATE_FINISHED;
    }

    @Override
    public boolean isBuffering() {
        return looping;
    }

    @Override
    public boolean isPlaying() {
        // During a switch, the player counts as playing unless a stop is pending.
        if (state == STATE_SWITCHING) {
            return (flags & FLAG_PENDING_STOP) == 0;
        }
        return state == STATE_PLAYING && player.isPlaying();
    }

    @Override
    public boolean isReleased() {
        return state == STATE_RELEASED;
    }

    @Override
    public boolean isReady() {
        // && binds before ||, so a pending stop during a switch counts as ready regardless of the
        // inner player.
        return state == STATE_SWITCHING && (flags & FLAG_PENDING_STOP) != 0 || player.isReady();
    }

    @Override
    public boolean isEnded() {
        return (flags & FLAG_READY) != 0;
    }

    @Override
    public boolean isSeeking() {
        return (flags & FLAG_SEEK) != 0;
    }

    @Override
    public boolean hasVideo() {
        // True only after onRelease was relayed and while playing or switching.
        return (state == STATE_PLAYING || state == STATE_SWITCHING)
                && (flags & FLAG_STARTED) != 0;
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public long getDuration() {
        return position;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return totalDuration;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        player.setPlaybackSpeed(speed);
    }

    @Override
    public void setSubtitleTrack(int trackIndex) {
        player.setSubtitleTrack(trackIndex);
    }

    @Override
    public int getRotation() {
        return player.getRotation();
    }

    // Non-zero only when the last seek or switch targeted the last segment.
    public long getPendingSeek() {
        return pendingSeek;
    }

    // Works like seekInternal but keeps the caller's autoPlay when staying on the current segment,
    // and leaves shortened durations as they are.
    private void seekAndDispatch(long position, boolean autoPlay) {
        long target = clampPosition(position);
        int index = segmentIndexAt(target);
        long local = target - segmentStart(index);
        this.position = target;
        setSegmentPosition(index, local);

        if (index != currentIndex) {
            playSegment(index, local);
        } else {
            player.configurePlayback(autoPlay, local, muted);
        }
    }

    // 正在切换到另一段
    private static final int STATE_SWITCHING = 2;
    // Set by prepare().
    private static final int STATE_STOPPED = 3;
    // Bits kept in flags. READY, STARTED and SEEK mark notifications already relayed once,
    // VIEWPORT drops the next progress event, and PENDING_STOP defers a stop until switching ends.
    private static final int FLAG_READY = 1;           // 0x01
    private static final int FLAG_STARTED = 2;         // 0x02
    private static final int FLAG_SEEK = 4;            // 0x04
    private static final int FLAG_VIEWPORT = 8;        // 0x08
    private static final int FLAG_PENDING_STOP = 16;   // 0x10
    public int flags;
    public long pendingSeek;
}
