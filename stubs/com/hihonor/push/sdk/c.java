// Stand-in for the Honor push SDK's internal client (not served by any registry): the Honor push service is not available.
package com.hihonor.push.sdk;

public class c {
    private RemoteNotificationContent lastContent;
    private BaseExtensionService service;
    private boolean running;

    /** A notification extension finished. */
    public static void d(c client, RemoteNotificationContent content) {
        client.lastContent = content;
    }

    /** The extension service attached. */
    public static void e(c client, BaseExtensionService service) {
        client.service = service;
    }

    public static void f(c client) {
        client.running = true;
    }

    public static void g(c client) {
        client.running = false;
    }
}
