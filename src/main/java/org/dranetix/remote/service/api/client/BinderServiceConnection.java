/*
 * ServiceConnection that stores the bound service, wrapped as a RemoteService proxy, in its
 * RemoteServiceClient, and clears it on disconnect.
 */
package org.dranetix.remote.service.api.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.dranetix.remote.service.api.RemoteService;

public class BinderServiceConnection implements ServiceConnection {
    public final RemoteServiceClient owner;

    public BinderServiceConnection(RemoteServiceClient service) {
        this.owner = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is assigned before the notify, so a thread woken from owner.lock sees it once
        // it reacquires the lock.
        this.owner.service = RemoteService.Stub.asInterface(service);
        // Wake up the thread waiting for the connection
        synchronized (this.owner.lock) {
            // notify wakes only one thread waiting on the lock.
            this.owner.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // No notify here, so waiting threads stay blocked until the next connection.
        this.owner.service = null;
    }
}
