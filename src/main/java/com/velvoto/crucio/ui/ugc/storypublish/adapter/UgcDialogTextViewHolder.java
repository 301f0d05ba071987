/*
 * Binds one text dialog line into a row: the line's text, the character's name and avatar, and an
 * author strip when the caller says the line belongs to another user. The text view's font is
 * applied once in the constructor through TextFontHelper, so bind only swaps content. The editor
 * icon posts a UgcDialogEditorEvent carrying the bound bean.
 */
package com.velvoto.crucio.ui.ugc.storypublish.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.ugc.composite.UgcDialogComposite;
import com.velvoto.crucio.network.ImageUrlHelper;
import com.velvoto.crucio.tools.ui.TextFontHelper;
import com.velvoto.crucio.ui.ugc.event.UgcDialogEditorEvent;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.ViewUtil;

public class UgcDialogTextViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView avatarView;
    /**
     * Unlike the other views these two are protected, so subclasses can reach them.
     */
    protected final TextView nameView;
    protected final TextView textView;

    private final View editorView;
    private final View authorLayout;
    private final SimpleDraweeView authorImageView;
    private final TextView authorTextView;
    private final int authorAvatarSize;
    private final int avatarSize;

    public UgcDialogTextViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.avatar_view);
        nameView = itemView.findViewById(R.id.name_view);
        textView = itemView.findViewById(R.id.text_view);

        editorView = itemView.findViewById(R.id.dialog_editor_view);
        authorLayout = itemView.findViewById(R.id.author_layout);
        authorImageView = itemView.findViewById(R.id.author_image_view);
        authorTextView = itemView.findViewById(R.id.author_text_view);
        authorAvatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_18);

        avatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.character_avatar_ugc);

        // 字号设置
        TextFontHelper.applyTextFont(textView);
    }

    public void bind(UgcDialogComposite bean, boolean isSameUser) {
        textView.setText(bean.getDialog().text);

        nameView.setText(bean.getCharacter().name);

        Uri avatarUri = ImageUrlHelper.getUri(bean.getCharacter().avatarUuid, ImageUrlHelper.getCharacterAvatarParam(avatarSize));
        avatarView.setImageURI(avatarUri);

        // Cleared before the check so a reused row does not keep an author strip from an earlier
        // bind.
        authorLayout.setVisibility(View.GONE);

        if (!isSameUser) {
            authorLayout.setVisibility(View.VISIBLE);

            Uri uri = ImageUrlHelper.getUri(bean.getUser().avatarUuid, ImageUrlHelper.getUserAvatarParam(authorAvatarSize));
            authorImageView.setImageURI(uri);

            String userNameFormatted = App.getContext().getString(R.string.ugc_author_name_format, bean.getUser().name);
            authorTextView.setText(userNameFormatted);
        }

        // Each bind replaces the listener, so the posted bean is the one this row shows now.
        editorView.setOnClickListener(v -> onEditClick(bean, v));
    }

    private static void onEditClick(UgcDialogComposite bean, View editorView) {
        EventBusHelper.post(new UgcDialogEditorEvent(editorView, bean));
    }
}
