// Stand-in for the Honor push SDK (not served by any registry): notification content of a push.
package com.hihonor.push.sdk;

public class RemoteNotificationContent {
}
