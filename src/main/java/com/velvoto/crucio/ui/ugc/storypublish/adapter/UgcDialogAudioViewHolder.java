/*
 * Binds one audio dialog line of a story into a RecyclerView row: the speaking character's name
 * and avatar, an author strip shown only when the caller passes isSameUser false, and a play
 * button. bind fills the text and image views from a UgcDialogComposite. It then hands the audio
 * to bindAudio, which sets the button's duration and picks its playing, preparing or stopped look
 * by comparing the line's audio uuid with the key of whatever the shared AudioPlayerManager is
 * playing. A tap on the editor icon posts a UgcDialogEditorEvent on the event bus. A tap on the
 * play button starts a download and asks the shared player to play the clip.
 */
package com.velvoto.crucio.ui.ugc.storypublish.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.media.AudioBean;
import com.velvoto.crucio.bean.media.helper.AudioUrlHelper;
import com.velvoto.crucio.bean.ugc.composite.UgcDialogComposite;
import unnamed.AudioPlayerManager;
import com.velvoto.crucio.network.ImageUrlHelper;
import com.velvoto.crucio.service.AudioDownloadService;
import com.velvoto.crucio.ui.ugc.event.UgcDialogEditorEvent;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.text.StringUtil;
import li.etc.skycommons.view.ViewUtil;

public class UgcDialogAudioViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView avatarView;
    private final TextView nameView;
    private final AudioPlayerButton audioPlayButton;
    /**
     * Pixel size read once per holder from a dimension resource and used to request a character
     * avatar of that size on every bind.
     */
    private final int avatarSize;

    private final ImageView editorView;
    private final View authorLayout;
    private final SimpleDraweeView authorImageView;
    private final TextView authorTextView;
    private final int authorAvatarSize;

    public UgcDialogAudioViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.avatar_view);
        nameView = itemView.findViewById(R.id.name_view);
        audioPlayButton = itemView.findViewById(R.id.audio_play_button);
        avatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.character_avatar_ugc);

        editorView = itemView.findViewById(R.id.dialog_editor_view);
        authorLayout = itemView.findViewById(R.id.author_layout);
        authorImageView = itemView.findViewById(R.id.author_image_view);
        authorTextView = itemView.findViewById(R.id.author_text_view);
        authorAvatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_18);
    }

    /**
     * Holders are reused, so every view and listener is set again on each call; ugcStoryUuid is
     * only passed through to the audio download URI.
     */
    public void bind(UgcDialogComposite bean, boolean isSameUser, String ugcStoryUuid) {
        nameView.setText(bean.getCharacter().name);

        Uri avatarUri = ImageUrlHelper.getUri(bean.getCharacter().avatarUuid, ImageUrlHelper.getCharacterAvatarParam(avatarSize));
        avatarView.setImageURI(avatarUri);

        // Hiding first means a recycled row that showed another user's author strip does not keep
        // it when isSameUser is true.
        authorLayout.setVisibility(View.GONE);
        if (!isSameUser) {
            authorLayout.setVisibility(View.VISIBLE);

            Uri uri = ImageUrlHelper.getUri(bean.getUser().avatarUuid, ImageUrlHelper.getUserAvatarParam(authorAvatarSize));
            authorImageView.setImageURI(uri);

            String userNameFormatted = App.getContext().getString(R.string.ugc_author_name_format, bean.getUser().name);
            authorTextView.setText(userNameFormatted);
        }

        bindAudio(audioPlayButton, bean.getDialog().audio, ugcStoryUuid);

        // The lambda captures this call's bean, and each bind replaces the listener, so a recycled
        // row always edits the line it currently shows.
        editorView.setOnClickListener(v -> onEditClick(bean, v));
    }

    private static void onEditClick(UgcDialogComposite bean, View editorView) {
        EventBusHelper.post(new UgcDialogEditorEvent(editorView, bean));
    }

    private void bindAudio(AudioPlayerButton playerButton, AudioBean audio, String ugcStoryUuid) {
        playerButton.setDuration(audio.duration);

        AudioPlayerManager.PlayingAudioInfo playingAudioInfo = AudioPlayerManager.getPlayingAudioInfo();
        // The button state must be set on every bind because a reused button may still show a
        // previous row's state. If this row's uuid equals the player's current key, state 1 gives
        // showPlaying and any other state gives showPreparing; a null info or a different key
        // gives showStopped.
        if (playingAudioInfo != null && StringUtil.isEqual(audio.uuid, playingAudioInfo.getKey())) {
            if (playingAudioInfo.getState() == 1) {
                playerButton.showPlaying();
            } else {
                playerButton.showPreparing();
            }
        } else {
            playerButton.showStopped();
        }

        playerButton.setOnClickListener(v -> playAudio(audio, ugcStoryUuid, v));
    }

    private static void playAudio(AudioBean audio, String ugcStoryUuid, View v) {
        // 预下载
        AudioDownloadService.download(AudioUrlHelper.getUri(audio.url, ugcStoryUuid));

        // The player is keyed by audio.uuid, the same key bindAudio compares, and is given the raw
        // audio.url. The download above instead uses the URI that AudioUrlHelper builds from that
        // url and the story uuid.
        AudioPlayerManager.getInstance().play(audio.uuid, Uri.parse(audio.url));
    }
}
