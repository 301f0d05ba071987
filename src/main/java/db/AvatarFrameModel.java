package db;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.data.story.Badge;

/** The decoration effects a live user brings into a room: the entrance banner, the mount and the seat sound wave. */
public class AvatarFrameModel {

    /** The entrance banner: the user's name, avatar or badges, on the banner image. */
    public static class EffectItem {
        @JSONField(name = "user_name")
        public String userName;

        @JSONField(name = "avatar_uuid")
        public String avatarUuid;

        @JSONField(name = "text_background_image_uuid")
        public String textBackgroundImageUuid;

        @JSONField(name = "badges")
        public List<Badge> badges;

        /** The banner image, loaded before the banner shows. */
        @JSONField(name = "image_key")
        public String imageKey;
    }

    /** A mount's full-screen animation, with the line "user came on mount" shown for [duration] ms. */
    public static class MountEffectData {
        @JSONField(name = "uuid")
        public String uuid = "";

        @JSONField(name = "user_name")
        public String userName = "";

        @JSONField(name = "mount_name")
        public String mountName = "";

        @JSONField(name = "background_uuid")
        public String backgroundUuid = "";

        @JSONField(name = "animation_url")
        public String animationUrl = "";

        @JSONField(name = "duration")
        public long duration;
    }

    /** The sound wave animation drawn around a speaking user's seat. */
    public static class SoundWaveItem {
        @JSONField(name = "url")
        public String url = "";
    }
}
