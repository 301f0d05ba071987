package model;

import com.alibaba.fastjson.annotation.JSONField;

/** A live room's PK settings: how long a PK lasts (ms), and whether other hosts may invite the room. */
public class LivePKSettings {
  @JSONField(name = "duration")
  public long duration;

  @JSONField(name = "invitation_enabled")
  public boolean invitationEnabled;
}
