/*
 * Reads and rebuilds chat messages by subtype, treating audio and audio-clip messages as the
 * playable kinds and rebinding every listed subtype to a new dialog.
 */
package unnamed;

public abstract class ContentStateUtils {
    /**
     * Audio messages report their stored duration, and clips report end minus start, so a clip
     * from 1500 to 4000 gives 2500. Every other subtype gives 0.
     */
    public static final long getDuration(ChatMessage chatMessage) {
        if (chatMessage instanceof ChatMessage.Audio) {
            return ((ChatMessage.Audio)chatMessage).getAudio().getDuration();
        }
        if (chatMessage instanceof ChatMessage.AudioClip) {
            AudioClipBean clip = ((ChatMessage.AudioClip)chatMessage).getAudioClip();
            return (clip.getEnd() - clip.getStart());
        }
        return 0L;
    }

    /**
     * Returns the audio key of audio and audio-clip messages, and null for every other subtype.
     */
    public static final String getTitle(ChatMessage chatMessage) {
        chatMessage.getClass();
        if (chatMessage != null) {
            if (chatMessage instanceof ChatMessage.Audio) {
                return ((ChatMessage.Audio)chatMessage).getAudio().audioKey;
            }
            if (chatMessage instanceof ChatMessage.AudioClip) {
                return ((ChatMessage.AudioClip)chatMessage).getAudioKey();
            }
        }
        return null;
    }

    /**
     * Builds a new message of the same subtype bound to dialogBean. Text, image and red-packet
     * messages are constructed again from their character and payload. The two audio kinds go
     * through their copy helpers with the new dialog.
     */
    public static final ChatMessage copyWithState(ChatMessage chatMessage, DialogBean dialogBean) {
        chatMessage.getClass();
        dialogBean.getClass();
        if (chatMessage instanceof ChatMessage.Text) {
            CharacterBean character = ((ChatMessage.Text)chatMessage).getCharacter();
            character.getClass();
            return new ChatMessage.Text(dialogBean, character);
        }
        if (chatMessage instanceof ChatMessage.Image) {
            ChatMessage.Image imageMessage = (ChatMessage.Image)chatMessage;
            CharacterBean character = imageMessage.getCharacter();
            ImageBean image = imageMessage.getImage();
            character.getClass();
            image.getClass();
            return new ChatMessage.Image(dialogBean, character, image);
        }
        if (chatMessage instanceof ChatMessage.Audio) {
            return ChatMessage.Audio.copy((ChatMessage.Audio)chatMessage, dialogBean, null, 14);
        }
        if (chatMessage instanceof ChatMessage.AudioClip) {
            return ChatMessage.AudioClip.copy((ChatMessage.AudioClip)chatMessage, dialogBean, null, 30);
        }
        if (chatMessage instanceof ChatMessage.RedPacket) {
            ChatMessage.RedPacket redPacketMessage = (ChatMessage.RedPacket)chatMessage;
            CharacterBean character = redPacketMessage.getCharacter();
            RedPacketBean redPacket = redPacketMessage.getRedPacket();
            character.getClass();
            redPacket.getClass();
            return new ChatMessage.RedPacket(dialogBean, character, redPacket);
        }
        // Any subtype not handled above reaches throwNoWhenBranch.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
