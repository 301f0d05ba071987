/*
 * Binds one image dialog line into a row: the character's name and avatar, the dialog image, and
 * an author strip when isSameUser is false. TextFontHelper turns the image's stored width and
 * height into a display size. That size is written into the image view's layout params before the
 * image is loaded, and the display width also picks the image request parameter. A tap on the
 * editor icon posts a UgcDialogEditorEvent carrying this row's bean.
 */
package com.velvoto.crucio.ui.ugc.storypublish.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.media.ImageBean;
import unnamed.CharacterBean;
import com.velvoto.crucio.bean.ugc.DialogBean;
import com.velvoto.crucio.bean.ugc.composite.UgcDialogComposite;
import com.velvoto.crucio.network.ImageUrlHelper;
import com.velvoto.crucio.tools.ui.TextFontHelper;
import com.velvoto.crucio.ui.ugc.event.UgcDialogEditorEvent;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.ViewUtil;

public class UgcDialogImageViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView avatarView;
    private final TextView nameView;
    private final SimpleDraweeView imageView;

    private final ImageView editorView;
    private final View authorLayout;
    private final SimpleDraweeView authorImageView;
    private final TextView authorTextView;
    private final int authorAvatarSize;
    private final int avatarSize;

    public UgcDialogImageViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.avatar_view);
        nameView = itemView.findViewById(R.id.name_view);
        imageView = itemView.findViewById(R.id.image_view);

        editorView = itemView.findViewById(R.id.dialog_editor_view);
        authorLayout = itemView.findViewById(R.id.author_layout);
        authorImageView = itemView.findViewById(R.id.author_image_view);
        authorTextView = itemView.findViewById(R.id.author_text_view);
        authorAvatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_18);

        avatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.character_avatar_ugc);
    }

    public void bind(UgcDialogComposite bean, boolean isSameUser) {
        // The bean must carry a character and a dialog with an image; a null image throws a
        // NullPointerException when its width is read below.
        DialogBean dialog = bean.getDialog();
        CharacterBean character = bean.getCharacter();

        nameView.setText(bean.getCharacter().name);
        Uri avatarUri = ImageUrlHelper.getUri(character.avatarUuid, ImageUrlHelper.getCharacterAvatarParam(avatarSize));
        avatarView.setImageURI(avatarUri);

        authorLayout.setVisibility(View.GONE);

        ImageBean imageBean = dialog.image;
        // Index 0 is used as the display width and index 1 as the height.
        int[] imageSize = TextFontHelper.getImageSize(imageBean.width, imageBean.height);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageSize[0];
        layoutParams.height = imageSize[1];
        // setLayoutParams is called after changing the fields so the view lays itself out again at
        // the new size; this matters for a recycled row sized for a different image.
        imageView.setLayoutParams(layoutParams);
        // The request parameter is computed from the original width and the display width, so the
        // fetched image matches the size just set.
        imageView.setImageURI(ImageUrlHelper.getUri(imageBean.uuid, TextFontHelper.getImageParam(imageBean.width, imageSize[0])));

        // Reset before the check so a recycled row drops an author strip left over from another
        // user's line.
        authorLayout.setVisibility(View.GONE);
        if (!isSameUser) {
            authorLayout.setVisibility(View.VISIBLE);

            Uri uri = ImageUrlHelper.getUri(bean.getUser().avatarUuid, ImageUrlHelper.getUserAvatarParam(authorAvatarSize));
            authorImageView.setImageURI(uri);

            String userNameFormatted = App.getContext().getString(R.string.ugc_author_name_format, bean.getUser().name);
            authorTextView.setText(userNameFormatted);
        }

        // Replaced on each bind, so the event always carries the bean currently shown.
        editorView.setOnClickListener(v -> onEditClick(bean, v));
    }

    private static void onEditClick(UgcDialogComposite bean, View editorView) {
        EventBusHelper.post(new UgcDialogEditorEvent(editorView, bean));
    }
}
