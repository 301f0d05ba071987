package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.room.Channel;
import app.room.LiveSession;
import app.user.UserProfile;

/**
 * A live-session write's (or look-up's) answer: the sessions it touched with their hosts and rooms,
 * and which session is the one asked about.
 */
public class LiveSessionListResult {
  @JSONField(name = "session_uuid")
  public String sessionUuid;

  @JSONField(name = "sessions")
  public List<LiveSession> sessions = Collections.emptyList();

  @JSONField(name = "users")
  public List<UserProfile> users = Collections.emptyList();

  @JSONField(name = "rooms")
  public List<Channel> rooms = Collections.emptyList();
}
