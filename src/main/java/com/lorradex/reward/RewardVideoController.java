/*
 * Declares what a reward video controller offers: playback control, muting, skip rules, layout
 * sizing, container attachment and reward type and amount lookup. Its nested host interface
 * exposes ad data, timing, mute and lifecycle state, and takes status, progress and completion
 * updates back, so controller and host can call each other.
 */
package com.lorradex.reward;

import android.widget.FrameLayout;

import com.adsdk.activity.TTBaseVideoActivity;
import com.lorradex.model2.AdData;
import com.adsdk.view.RewardFullBaseLayout;

public interface RewardVideoController {

    int getPlayState();

    void setMuted(boolean muted);

    int getRewardType();

    int getRewardAmount(int index, boolean enabled);

    void setLayoutSize(int width, int height, int mode);

    void attachContainer(FrameLayout container);

    void bindHost(RewardVideoContext context);

    /**
     * Variant of bindHost that also receives an index and a RewardState; its fields are public and
     * mutable, so changes made through this reference are seen by every holder of the same
     * instance.
     */
    void bindHostWithState(RewardVideoContext context, int index, RewardState state);

    void setSkippable(boolean skippable);

    boolean isSkippableAt(int index);

    boolean isReady();

    void dismiss();

    boolean isPlaying();

    void play();

    void release();

    /**
     * Getters report ad data, duration, position, mute and lifecycle flags, while setRewardStatus,
     * setProgress, onComplete and finishReward accept updates from the caller.
     */
    interface RewardVideoHost {
        boolean isCompleted();

        boolean isCloseVisible();

        TTBaseVideoActivity getActivity();

        RewardFullBaseLayout getLayout();

        void setRewardStatus(int status);

        void setProgress(int progress, int total);

        void onComplete();

        boolean isPrepared();

        AdData getAdData();

        int getDuration();

        int getCurrentPosition();

        boolean isMuted();

        boolean isFinishing();

        void finishReward();
    }
}
