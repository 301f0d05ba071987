package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.room.Channel;

/**
 * A live-room write's answer: the rooms it touched, and which of them is the one asked about.
 */
public class LiveRoomListResult {
  @JSONField(name = "rooms")
  public List<Channel> rooms;

  @JSONField(name = "room_uuid")
  public String roomUuid;
}
