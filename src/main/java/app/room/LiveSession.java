/*
 * Maps a live session record through fastjson and adds derived checks on its type, PK uuid, status
 * and owner; the derived methods are marked so JSON reading and writing skip them.
 */
package app.room;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Set;

public class LiveSession
{
  /**
   * Built through Sets.of, so the set cannot be modified, and building it would throw if both
   * names were equal.
   */
  public static final Set<String> roomTypes = Sets.of("chat_room", "radio");

  @JSONField(name="create_time")
  @Nullable
  public Long createTime;

  @JSONField(name="current_pk_uuid")
  @Nullable
  public String currentPkUuid;

  @JSONField(name="end_time")
  @Nullable
  public Long endTime;

  @JSONField(name="room_uuid")
  @Nullable
  public String roomUuid;

  @JSONField(name="start_time")
  public Long startTime;

  @JSONField(name="status")
  public String status;

  @JSONField(name="type")
  public String type;

  @JSONField(name="user_uuid")
  public String userUuid;

  @JSONField(name="uuid")
  public String uuid;

  @JSONField(deserialize=false, serialize=false)
  public Boolean isChatRoom()
  {
    // Comparing from the constant side makes a null type give false rather than throw.
    return Boolean.valueOf("chat_room".equals(this.type));
  }

  // Returns "pk" while a PK battle is running, otherwise null.
  @Nullable
  public String currentMode()
  {
    // TextUtils.isEmpty treats both null and an empty string as no PK.
    if (!TextUtils.isEmpty(this.currentPkUuid))
      return "pk";
    return null;
  }

  @JSONField(deserialize=false, serialize=false)
  @Nullable
  public String getModeLabel()
  {
    if (TextUtils.equals(currentMode(), "pk"))
      return "PK";
    return null;
  }

  @JSONField(deserialize=false, serialize=false)
  public Boolean isEnded()
  {
    return Boolean.valueOf("ended".equals(this.status));
  }

  /** Whether [uuid] is the user who started this session (its owner). */
  @JSONField(deserialize=false, serialize=false)
  public boolean isOwner(String uuid)
  {
    // A null owner or a null argument both give false.
    return this.userUuid != null && this.userUuid.equals(uuid);
  }
}
