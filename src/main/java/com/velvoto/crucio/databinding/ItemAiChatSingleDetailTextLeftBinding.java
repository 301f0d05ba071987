/*
 * Binds the item_ai_chat_single_detail_text_left layout: a FrameLayout root holding an avatar, a
 * checkbox image, a ConstraintLayout content area with a text view, a voice row with a duration
 * text, an inner-voice section with its own text, divider, state label and loading view, and a
 * CardLinearLayout plus several AppCompatImageView buttons. The two-argument inflate inflates the
 * tree unattached, then resolves twenty-one child ids in a fixed order and constructs the binding
 * only if every one is present. Otherwise it logs the first absent id and returns null. The
 * three-argument inflate wraps that call and optionally adds the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.detail.view.AiChatVoiceStateView;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiChatSingleDetailTextLeftBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because inflate casts the inflated top view to FrameLayout before
     * constructing the binding.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final CardLinearLayout actionBar;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ImageView checkboxView;

    /**
     * Held as a plain View, so only View-level operations such as background or visibility are
     * available without a cast.
     */
    @NonNull
    public final View contentBackgroundView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView continueView;

    @NonNull
    public final AppCompatImageView editView;

    @NonNull
    public final AppCompatImageView idealView;

    /**
     * Typed as a ConstraintLayout Group, a helper whose visibility and elevation changes apply to
     * the views it references, even though the field name calls it a layout.
     */
    @NonNull
    public final Group innerVoiceContentLayout;

    @NonNull
    public final TextView innerVoiceContentView;

    @NonNull
    public final View innerVoiceDivider;

    @NonNull
    public final CyveNia innerVoiceStateLabelView;

    @NonNull
    public final FrameLayout innerVoiceStateLayout;

    @NonNull
    public final AiLoadingView innerVoiceStateLoadingView;

    @NonNull
    public final AppCompatImageView regenerateView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView voiceDurationView;

    @NonNull
    public final LinearLayout voiceLayout;

    @NonNull
    public final AiChatVoiceStateView voiceStateView;

    /**
     * Private, so instances come only from inflate, after every lookup has returned a non-null
     * view.
     */
    private ItemAiChatSingleDetailTextLeftBinding(@NonNull FrameLayout root,
                                                  @NonNull CardLinearLayout actionBar,
                                                  @NonNull SimpleDraweeView avatarView,
                                                  @NonNull ImageView checkboxView,
                                                  @NonNull View contentBackgroundView,
                                                  @NonNull Barrier contentBarrier,
                                                  @NonNull ConstraintLayout contentLayout,
                                                  @NonNull AppCompatImageView continueView,
                                                  @NonNull AppCompatImageView editView,
                                                  @NonNull AppCompatImageView idealView,
                                                  @NonNull Group innerVoiceContentLayout,
                                                  @NonNull TextView innerVoiceContentView,
                                                  @NonNull View innerVoiceDivider,
                                                  @NonNull CyveNia innerVoiceStateLabelView,
                                                  @NonNull FrameLayout innerVoiceStateLayout,
                                                  @NonNull AiLoadingView innerVoiceStateLoadingView,
                                                  @NonNull CyveNia innerVoiceTitleView,
                                                  @NonNull AppCompatImageView regenerateView,
                                                  @NonNull TextView textView,
                                                  @NonNull TextView voiceDurationView,
                                                  @NonNull LinearLayout voiceLayout,
                                                  @NonNull AiChatVoiceStateView voiceStateView) {
        this.root = root;
        this.actionBar = actionBar;
        this.avatarView = avatarView;
        this.checkboxView = checkboxView;
        this.contentBackgroundView = contentBackgroundView;
        this.contentLayout = contentLayout;
        this.continueView = continueView;
        this.editView = editView;
        this.idealView = idealView;
        this.innerVoiceContentLayout = innerVoiceContentLayout;
        this.innerVoiceContentView = innerVoiceContentView;
        this.innerVoiceDivider = innerVoiceDivider;
        this.innerVoiceStateLabelView = innerVoiceStateLabelView;
        this.innerVoiceStateLayout = innerVoiceStateLayout;
        this.innerVoiceStateLoadingView = innerVoiceStateLoadingView;
        this.regenerateView = regenerateView;
        this.textView = textView;
        this.voiceDurationView = voiceDurationView;
        this.voiceLayout = voiceLayout;
        this.voiceStateView = voiceStateView;
    }

    /**
     * Returns root widened to View to meet the ViewBinding contract; the typed field gives the
     * same object without a cast.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Resolves each required child in a fixed order and returns the binding, or logs and returns
     * null at the first absent id.
     */
    @NonNull
    public static ItemAiChatSingleDetailTextLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent) {
        // With attachToRoot false, the inflater still uses parent, when given, to build layout
        // params for the root, but adding the root is left to the caller.
        View root = inflater.inflate(R.layout.item_ai_chat_single_detail_text_left, parent, false);
        // Assigned before each lookup, so it always names the most recent check; the error path
        // after the block relies on this.
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            // The order of these checks decides which id is reported when several are absent: only
            // the first absent one in this sequence is logged.
            id = R.id.action_bar;
            // findChildViewById searches the views below root and returns null rather than
            // throwing when nothing matches, which is what each null check tests.
            CardLinearLayout actionBar = ViewBindings.findChildViewById(root, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.checkbox;
            ImageView checkboxView = ViewBindings.findChildViewById(root, id);
            if (checkboxView == null) {
                break missingId;
            }

            id = R.id.content_background_view;
            View contentBackgroundView = ViewBindings.findChildViewById(root, id);
            if (contentBackgroundView == null) {
                break missingId;
            }

            // A Barrier is a ConstraintLayout helper and itself a View subclass, so it is found by
            // id like any other child.
            id = R.id.content_barrier;
            Barrier contentBarrier = ViewBindings.findChildViewById(root, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.continue_view;
            AppCompatImageView continueView = ViewBindings.findChildViewById(root, id);
            if (continueView == null) {
                break missingId;
            }

            id = R.id.edit_view;
            AppCompatImageView editView = ViewBindings.findChildViewById(root, id);
            if (editView == null) {
                break missingId;
            }

            id = R.id.ideal_view;
            AppCompatImageView idealView = ViewBindings.findChildViewById(root, id);
            if (idealView == null) {
                break missingId;
            }

            // Group is likewise a View subclass found by id; this lookup checks only that the
            // Group exists, not the views it references.
            id = R.id.inner_voice_content_layout;
            Group innerVoiceContentLayout = ViewBindings.findChildViewById(root, id);
            if (innerVoiceContentLayout == null) {
                break missingId;
            }

            id = R.id.inner_voice_content_view;
            TextView innerVoiceContentView = ViewBindings.findChildViewById(root, id);
            if (innerVoiceContentView == null) {
                break missingId;
            }

            id = R.id.inner_voice_divider;
            View innerVoiceDivider = ViewBindings.findChildViewById(root, id);
            if (innerVoiceDivider == null) {
                break missingId;
            }

            id = R.id.inner_voice_state_label_view;
            CyveNia innerVoiceStateLabelView = ViewBindings.findChildViewById(root, id);
            if (innerVoiceStateLabelView == null) {
                break missingId;
            }

            id = R.id.inner_voice_state_layout;
            FrameLayout innerVoiceStateLayout = ViewBindings.findChildViewById(root, id);
            if (innerVoiceStateLayout == null) {
                break missingId;
            }

            id = R.id.inner_voice_state_loading_view;
            AiLoadingView innerVoiceStateLoadingView = ViewBindings.findChildViewById(root, id);
            if (innerVoiceStateLoadingView == null) {
                break missingId;
            }

            id = R.id.inner_voice_title_view;
            CyveNia innerVoiceTitleView = ViewBindings.findChildViewById(root, id);
            if (innerVoiceTitleView == null) {
                break missingId;
            }

            id = R.id.regenerate_view;
            AppCompatImageView regenerateView = ViewBindings.findChildViewById(root, id);
            if (regenerateView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.voice_duration_view;
            TextView voiceDurationView = ViewBindings.findChildViewById(root, id);
            if (voiceDurationView == null) {
                break missingId;
            }

            id = R.id.voice_layout;
            LinearLayout voiceLayout = ViewBindings.findChildViewById(root, id);
            if (voiceLayout == null) {
                break missingId;
            }

            id = R.id.voice_state_view;
            AiChatVoiceStateView voiceStateView = ViewBindings.findChildViewById(root, id);
            if (voiceStateView == null) {
                break missingId;
            }

            // The cast assumes the inflated layout's top element is a FrameLayout. The arguments
            // follow the constructor's parameter order, so adding a view means changing the
            // lookup, this argument list and the constructor together.
            return new ItemAiChatSingleDetailTextLeftBinding((FrameLayout) root, actionBar, avatarView,
                    checkboxView, contentBackgroundView, contentBarrier, contentLayout, continueView,
                    editView, idealView, innerVoiceContentLayout, innerVoiceContentView, innerVoiceDivider,
                    innerVoiceStateLabelView, innerVoiceStateLayout, innerVoiceStateLoadingView,
                    innerVoiceTitleView, regenerateView, textView, voiceDurationView, voiceLayout,
                    voiceStateView);
        }
        // Example: with every view present except voice_layout, the checks pass through
        // voice_duration_view, id ends as R.id.voice_layout, the logged name ends in
        // id/voice_layout, and voice_state_view is never looked up.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /**
     * Thin wrapper over the two-argument inflate that can also attach the result.
     */
    @NonNull
    public static ItemAiChatSingleDetailTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is an addView after all lookups, so with attachToParent true the parent must
        // be non-null; the root keeps the layout params the inflater already built from that
        // parent.
        ItemAiChatSingleDetailTextLeftBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
