package livemodel

/**
 * A live session as a message card shows it: the room, its current session and the host. It is
 * [LiveRoomComposite] under the name the message screens use.
 */
typealias LiveBean = LiveRoomComposite
