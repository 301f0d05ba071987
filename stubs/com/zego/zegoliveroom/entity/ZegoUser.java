// Stand-in for the ZEGO LiveRoom SDK user entity (not served by any registry).
package com.zego.zegoliveroom.entity;

public class ZegoUser {
    public String userID;
    public String userName;
}
