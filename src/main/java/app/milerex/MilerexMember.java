package app.milerex;

import com.alibaba.fastjson.annotation.JSONField;

public class MilerexMember {
    /** The UUID of the milerex */
    @JSONField(name = "milerex_uuid")
    public String milerexUuid;

    /** The name of the member */
    @JSONField(name = "member_name")
    public String memberName;

    /** The UUID of the badge image */
    @JSONField(name = "badge_image_uuid")
    public String badgeImageUuid;

    /**
     * This keeps a no-arg constructor for fastjson parsing. Declaring the three-argument
     * constructor alone would remove the implicit default one.
     */
    public MilerexMember() {
    }

    public MilerexMember(String milerexUuid, String memberName, String badgeImageUuid) {
        this.milerexUuid = milerexUuid;
        this.memberName = memberName;
        this.badgeImageUuid = badgeImageUuid;
    }
}
