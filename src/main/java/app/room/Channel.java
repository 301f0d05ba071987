package app.room;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Channel model filled from JSON.
 */
public class Channel
{
  @JSONField(name="uuid")
  public String uuid;

  @JSONField(name="name")
  public String name;

  @JSONField(name="code")
  @Nullable
  public String code;

  @JSONField(name="cover_uuid")
  public String coverUuid;

  @JSONField(name="background_image_uuid")
  @Nullable
  public String backgroundImageUuid;

  @JSONField(name="announcement")
  @Nullable
  public String announcement;

  @JSONField(name="current_session_uuid")
  @Nullable
  public String currentSessionUuid;

  /**
   * Primitive, so it reads false when the key is missing.
   */
  @JSONField(name="is_following")
  public boolean isFollowing;

  /**
   * How many users are in the room (the PK invite list shows it when a session has no PK info).
   */
  @JSONField(name="member_count")
  public int memberCount;
}
