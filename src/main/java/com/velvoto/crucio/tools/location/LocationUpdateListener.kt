/*
 * Handles one round of live location updates from the platform location service. The first fix is
 * recorded for analytics and passed on as longitude then latitude. A disabled provider reports
 * failure instead. Both paths cancel the timeout job held in the shared reference and unregister
 * this listener, so it stops after its first outcome.
 */
package com.velvoto.crucio.tools.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import li.etc.unicorn.UnicornAnalytics

class LocationUpdateListener(
    private val jobReference: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val callbacks: SystemLocationHelper.LocationCallbacks?,
    private val locationManager: LocationManager,
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // Cancels the pending timeout so it no longer reports failure once a location has arrived.
        jobReference.element?.cancel()
        UnicornAnalytics.getSharedInstance().setLocation(location.latitude, location.longitude)

        // Callbacks run only while the caller's scope is active, but unregistering below happens
        // either way.
        if (scope.coroutineContext.isActive) {
            callbacks?.locationCallback()?.invoke(location.longitude, location.latitude)
        }

        locationManager.removeUpdates(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        "onStatusChanged $provider"
    }

    override fun onProviderEnabled(provider: String) {
        "onProviderEnabled $provider"
    }

    override fun onProviderDisabled(provider: String) {
        "onProviderDisabled $provider"
        // Same cleanup as a successful fix, so the timeout does not report a second failure.
        jobReference.element?.cancel()

        if (scope.coroutineContext.isActive) {
            callbacks?.failureCallback()?.invoke()
        }

        locationManager.removeUpdates(this)
    }
}
