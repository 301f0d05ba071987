package role;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A role card as the card gallery shows it (the session of a boost.Binding): its image and the
 * role title drawn on it, and the role and story it opens.
 */
public class RoleCardBean {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "story_uuid")
    public String storyUuid;

    @JSONField(name = "role_title")
    public String roleTitle;

    @JSONField(name = "image_uuid")
    public String imageUuid;
}
