package com.velvoto.crucio.ui.widget.redpacket;

/**
 * The red packet loading view that unnamed.RedPacketLoadingHolder keeps; nothing calls a member
 * on it.
 */
public class RedPacketLoadingView {
}
