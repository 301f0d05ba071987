// Stand-in for the ZEGO LiveRoom SDK entity ZegoStreamInfo (not served by any registry): no room is ever joined, so none is filled in.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
}
