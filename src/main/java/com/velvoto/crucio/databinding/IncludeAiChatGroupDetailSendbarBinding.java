/*
 * Holds typed references to the fifteen child views of a ConstraintLayout-rooted send bar,
 * resolved once by bind. bind looks up each id in a fixed order and stops at the first one it
 * cannot find. On that miss it passes the id's resource name to Logger2.error and returns null.
 * Otherwise it builds the binding through the private constructor, which only stores references.
 * getRoot hands back the view that was bound, and interactionCountView, getInputEditText and
 * getInputLayout are further names for views already held.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatInputEditText;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatSendbarOpSlotLayout;
import com.velvoto.crucio.ui.input.InputSendCircleButtonNight;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

/**
 * Instances come only from bind, and every field is final and set once in the constructor, so the
 * references never change for the life of a binding.
 */
public final class IncludeAiChatGroupDetailSendbarBinding implements ViewBinding {
    public final AppCompatImageView addMemberView;
    public final SkyStateButton aiChatCountView;
    /** The same view as aiChatCountView: the AI interaction count that SendbarCountCollector writes. */
    public final SkyStateButton interactionCountView;
    public final SkyStateImageView atCharacterView;
    public final AiChatInputEditText editView;
    public final Group extraViews;
    public final SkyStateImageView opSlotCloseView;
    public final AiChatSendbarOpSlotLayout opSlotLayout;
    public final CyveNia opSlotView;
    public final SkyStateImageView parenthesesView;
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final View sendbarBackgroundView;
    public final InputSendCircleButtonNight sendView;
    public final SkyStateImageView settingView;
    public final View spaceView;

    @NonNull
    public final View actionLayout;

    @NonNull
    public final View holdToTalkView;

    /**
     * Only assigns fields. Parameters follow bind's lookup order, with sendbarBackgroundView last
     * even though its field is declared earlier. Many neighbouring parameters share a type, so a
     * shifted argument in bind would still compile.
     */
    private IncludeAiChatGroupDetailSendbarBinding(ConstraintLayout rootView, AppCompatImageView addMemberView, SkyStateButton aiChatCountView, SkyStateImageView atCharacterView, AiChatInputEditText editView, Group extraViews, SkyStateImageView opSlotCloseView, AiChatSendbarOpSlotLayout opSlotLayout, CyveNia opSlotView, SkyStateImageView parenthesesView, InputSendCircleButtonNight sendView, SkyStateImageView settingView, View spaceView, @NonNull View actionLayout, @NonNull View holdToTalkView,
        @NonNull View sendbarBackgroundView) {
        this.rootView = rootView;
        this.sendbarBackgroundView = sendbarBackgroundView;
        this.addMemberView = addMemberView;
        this.aiChatCountView = aiChatCountView;
        this.interactionCountView = aiChatCountView;
        this.atCharacterView = atCharacterView;
        this.editView = editView;
        this.extraViews = extraViews;
        this.opSlotCloseView = opSlotCloseView;
        this.opSlotLayout = opSlotLayout;
        this.opSlotView = opSlotView;
        this.parenthesesView = parenthesesView;
        this.sendView = sendView;
        this.settingView = settingView;
        this.spaceView = spaceView;
        this.actionLayout = actionLayout;
        this.holdToTalkView = holdToTalkView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup sits inside the previous one's null check, so the search stops at the first
     * missing id and nothing is built. ViewBindings.findChildViewById searches the children of
     * view, so view must be the send bar's root layout itself.
     */
    public static IncludeAiChatGroupDetailSendbarBinding bind(View view) {
        // Declared ahead of the chain because it is assigned inside the combined condition that
        // also tests setting_view.
        View spaceView;
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found.
        int id = R.id.add_member_view;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.ai_chat_count_view;
            SkyStateButton skyStateButton = (SkyStateButton) ViewBindings.findChildViewById(view, id);
            if (skyStateButton != null) {
                id = R.id.at_character_view;
                SkyStateImageView skyStateImageView = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                if (skyStateImageView != null) {
                    id = R.id.edit_view;
                    AiChatInputEditText aiChatInputEditText = (AiChatInputEditText) ViewBindings.findChildViewById(view, id);
                    if (aiChatInputEditText != null) {
                        id = R.id.extra_views;
                        Group group = (Group) ViewBindings.findChildViewById(view, id);
                        if (group != null) {
                            id = R.id.op_slot_close_view;
                            SkyStateImageView skyStateImageView2 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                            if (skyStateImageView2 != null) {
                                id = R.id.op_slot_layout;
                                AiChatSendbarOpSlotLayout aiChatSendbarOpSlotLayout = (AiChatSendbarOpSlotLayout) ViewBindings.findChildViewById(view, id);
                                if (aiChatSendbarOpSlotLayout != null) {
                                    id = R.id.op_slot_view;
                                    CyveNia cyveNia = (CyveNia) ViewBindings.findChildViewById(view, id);
                                    if (cyveNia != null) {
                                        id = R.id.parentheses_view;
                                        SkyStateImageView skyStateImageView3 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                        if (skyStateImageView3 != null) {
                                            id = R.id.send_view;
                                            InputSendCircleButtonNight inputSendCircleButtonNight = (InputSendCircleButtonNight) ViewBindings.findChildViewById(view, id);
                                            if (inputSendCircleButtonNight != null) {
                                                id = R.id.setting_view;
                                                SkyStateImageView skyStateImageView4 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                // Short-circuit order matters here. If setting_view
                                                // is missing, the assignment to id in the second
                                                // operand never runs, so the error names
                                                // setting_view. Only when setting_view exists does
                                                // id move to space_view before space_view is looked
                                                // up.
                                                if (skyStateImageView4 != null && (spaceView = ViewBindings.findChildViewById(view, (id = R.id.space_view))) != null) {
                                                    id = R.id.action_layout;
                                                    View actionLayout = ViewBindings.findChildViewById(view, id);
                                                    if (actionLayout != null) {
                                                        id = R.id.hold_to_talk_view;
                                                        View holdToTalkView = ViewBindings.findChildViewById(view, id);
                                                        if (holdToTalkView != null) {
                                                            id = R.id.sendbar_background_view;
                                                            View sendbarBackgroundView = ViewBindings.findChildViewById(view, id);
                                                            if (sendbarBackgroundView != null) {
                                                                // The cast needs view to be a ConstraintLayout;
                                                                // otherwise a ClassCastException is thrown after
                                                                // every lookup has succeeded.
                                                                return new IncludeAiChatGroupDetailSendbarBinding((ConstraintLayout) view, appCompatImageView, skyStateButton, skyStateImageView, aiChatInputEditText, group, skyStateImageView2, aiChatSendbarOpSlotLayout, cyveNia, skyStateImageView3, inputSendCircleButtonNight, skyStateImageView4, spaceView, actionLayout, holdToTalkView,
                                                                    sendbarBackgroundView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a missing view. For example, with edit_view absent, id was last set to
        // R.id.edit_view and no later assignment ran, so the message ends with that resource's
        // name.
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        // No exception is thrown for a missing view, so callers must handle a null result.
        return null;
    }

    /** Callers read editView under the name inputEditText. */
    public AiChatInputEditText getInputEditText() {
        return editView;
    }

    /** Callers read editView under the name inputLayout. */
    @NonNull
    public AiChatInputEditText getInputLayout() {
        // Returns the same instance as getInputEditText, so both getters and editView refer to one
        // view.
        return editView;
    }
}
