package com.velvoto.crucio.events;

/**
 * Posted on the event bus when the user leaves the denied-permissions notice for the app's
 * system settings.
 */
public class PermissionSettingsEvent {
}
