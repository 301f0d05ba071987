package com.velvoto.crucio.events;

/**
 * Posted on the event bus when the user confirms the permission explanation, so the subscriber
 * goes on with the permission request.
 */
public class PermissionRequestEvent {
}
