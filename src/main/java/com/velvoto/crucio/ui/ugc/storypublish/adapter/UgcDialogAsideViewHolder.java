/*
 * Binds a dialog aside row: the line's text in the app font, an author line shown only when
 * hideAvatar is false, and an edit view whose click posts a UgcDialogAsideClickEvent through the
 * event bus. The font and the avatar pixel size are set up once per holder, and bind updates the
 * row each time it is reused.
 */
package com.velvoto.crucio.ui.ugc.storypublish.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.ugc.dialog.UgcDialogBean;
import com.velvoto.crucio.network.ImageUrlHelper;
import com.velvoto.crucio.tools.text.TextFontHelper;
import com.velvoto.crucio.ui.ugc.event.UgcDialogAsideClickEvent;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.ViewUtil;

public class UgcDialogAsideViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;
    private final View dialogEditorView;
    private final View authorLayout;
    private final SimpleDraweeView authorImageView;
    private final TextView authorTextView;
    private final int avatarSize;

    public UgcDialogAsideViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text_view);
        dialogEditorView = itemView.findViewById(R.id.dialog_editor_view);
        authorLayout = itemView.findViewById(R.id.author_layout);
        authorImageView = itemView.findViewById(R.id.author_image_view);
        authorTextView = itemView.findViewById(R.id.author_text_view);
        // The size is resolved once per holder and passed through ImageUrlHelper.getSizeParam, so
        // the requested avatar image matches the view's dimension resource.
        avatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_18);
        // Applied at construction only, since the same TextView is reused across binds.
        TextFontHelper.applyFont(textView);
    }

    public static UgcDialogAsideViewHolder create(ViewGroup parent) {
        return new UgcDialogAsideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_dialog_aside, parent, false));
    }

    public void bind(final UgcDialogBean ugcDialogBean, boolean hideAvatar) {
        textView.setText(ugcDialogBean.getDialog().text);

        // Resetting to GONE first matters because holders are recycled. Without it, a row that
        // once showed an author would keep showing it when later bound with hideAvatar true.
        authorLayout.setVisibility(View.GONE);
        if (!hideAvatar) {
            authorLayout.setVisibility(View.VISIBLE);
            Uri avatarUri = ImageUrlHelper.getAvatarUrl(ugcDialogBean.getUser().avatarUuid, ImageUrlHelper.getSizeParam(avatarSize));
            authorImageView.setImageURI(avatarUri);
            authorTextView.setText(App.getContext().getString(R.string.ugc_author_name_format, ugcDialogBean.getUser().name));
        }

        // 编辑旁白
        dialogEditorView.setOnClickListener(view -> onEditClick(ugcDialogBean, view));
    }

    /**
     * Static and stateless. The posted event carries the clicked view and the bean bound at the
     * time, and the event's subscriber decides what the edit does.
     */
    private static void onEditClick(UgcDialogBean ugcDialogBean, View view) {
        EventBusHelper.post(new UgcDialogAsideClickEvent(view, ugcDialogBean));
    }
}
