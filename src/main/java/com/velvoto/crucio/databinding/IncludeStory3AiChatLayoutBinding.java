/*
 * Binds an AI chat panel with a FrameLayout root: an avatar, a chat count, a text input with a
 * hint and warning text, a send image, and escape, zoom and mic controls, plus title, content and
 * header, input and footer containers. bind searches fourteen ids under the root in a fixed order
 * and builds the binding only if every one is found. Otherwise it logs the first missing id and
 * returns null. getAiChatRoot gives the same root as getRoot but typed as FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStory3AiChatLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Plain View from footer_layout; like the other View-typed fields, it accepts any view class
     * in the layout.
     */
    @NonNull
    public final View footerLayout;

    @NonNull
    public final View inputLayout;

    @NonNull
    public final View headerLayout;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View micView;

    @NonNull
    public final View zoomView;

    @NonNull
    public final View escapeView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView chatCountView;

    /**
     * EditText from ai_input_edit_view, where the user types; inputHintView and warningView are
     * separate text views beside it.
     */
    @NonNull
    public final EditText inputEditView;

    @NonNull
    public final TextView inputHintView;

    @NonNull
    public final TextView warningView;

    /**
     * ImageView from send_text_view, even though its id names text.
     */
    @NonNull
    public final ImageView sendView;

    /**
     * The parameter order differs from the field order: the ai_ views and sendView come first,
     * then escape, zoom, mic, title, content, header, input and footer. Several neighbours share a
     * type, such as titleView and contentView or the View-typed containers, so a swap compiles yet
     * binds the wrong views. Keep bind's call in this order.
     */
    private IncludeStory3AiChatLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull SimpleDraweeView avatarView, @NonNull TextView chatCountView,
            @NonNull EditText inputEditView, @NonNull TextView inputHintView,
            @NonNull TextView warningView, @NonNull ImageView sendView,
        @NonNull View escapeView,
        @NonNull View zoomView,
        @NonNull View micView,
        @NonNull TextView titleView,
        @NonNull TextView contentView,
        @NonNull View headerLayout,
        @NonNull View inputLayout,
        @NonNull View footerLayout) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.inputLayout = inputLayout;
        this.headerLayout = headerLayout;
        this.contentView = contentView;
        this.titleView = titleView;
        this.micView = micView;
        this.zoomView = zoomView;
        this.escapeView = escapeView;
        this.avatarView = avatarView;
        this.chatCountView = chatCountView;
        this.inputEditView = inputEditView;
        this.inputHintView = inputHintView;
        this.warningView = warningView;
        this.sendView = sendView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null. A root that is not a FrameLayout throws ClassCastException only
     * after all fourteen lookups succeed.
     */
    public static IncludeStory3AiChatLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step assigns id before searching, so a failure leaves id naming the missing
            // view; with avatar and footer both absent, only ai_avatar_view is logged.
            id = R.id.ai_avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.ai_chat_count_view;
            TextView chatCountView = ViewBindings.findChildViewById(rootView, id);
            if (chatCountView == null) {
                break missingId;
            }

            id = R.id.ai_input_edit_view;
            EditText inputEditView = ViewBindings.findChildViewById(rootView, id);
            if (inputEditView == null) {
                break missingId;
            }

            id = R.id.ai_input_hint_view;
            TextView inputHintView = ViewBindings.findChildViewById(rootView, id);
            if (inputHintView == null) {
                break missingId;
            }

            id = R.id.ai_warning_view;
            TextView warningView = ViewBindings.findChildViewById(rootView, id);
            if (warningView == null) {
                break missingId;
            }

            id = R.id.send_text_view;
            ImageView sendView = ViewBindings.findChildViewById(rootView, id);
            if (sendView == null) {
                break missingId;
            }

            // Ids from here on lack the ai_ prefix and most are plain View lookups, but they are
            // searched under the same root.
            id = R.id.escape_view;
            View escapeView = ViewBindings.findChildViewById(rootView, id);
            if (escapeView == null) {
              break missingId;
            }

            id = R.id.zoom_view;
            View zoomView = ViewBindings.findChildViewById(rootView, id);
            if (zoomView == null) {
              break missingId;
            }

            id = R.id.mic_view;
            View micView = ViewBindings.findChildViewById(rootView, id);
            if (micView == null) {
              break missingId;
            }

            // title_view is also used by the bottom bar binding, but each binding searches only
            // the root it is given, so the shared id does not mix their views.
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
              break missingId;
            }

            id = R.id.content_view;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
              break missingId;
            }

            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
              break missingId;
            }

            id = R.id.input_layout;
            View inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
              break missingId;
            }

            id = R.id.footer_layout;
            View footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
              break missingId;
            }

            // Arguments follow the constructor's parameter order, not the field order.
            return new IncludeStory3AiChatLayoutBinding((FrameLayout) rootView, avatarView, chatCountView,
                    inputEditView, inputHintView, warningView, sendView,
                escapeView,
                zoomView,
                micView,
                titleView,
                contentView,
                headerLayout,
                inputLayout,
                footerLayout);
        }
        // Reached only through a break, so id is always the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read rootView under the name aiChatRoot. */
    @NonNull
    public FrameLayout getAiChatRoot() {
        // Returns the same object as getRoot, typed as FrameLayout so callers need no cast.
        return rootView;
    }
}
