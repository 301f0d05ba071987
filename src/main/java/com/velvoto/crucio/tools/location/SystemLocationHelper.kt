/*
 * Resolves the device location once. It checks location permissions, picks a low-power coarse
 * provider, and returns the last known fix immediately when there is one. Otherwise it registers a
 * LocationUpdateListener that races a ten-second timeout. Results reach the caller through
 * LocationCallbacks, as longitude then latitude, or as a no-argument failure.
 */
package com.velvoto.crucio.tools.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.LocationManager
import com.velvoto.crucio.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import li.etc.unicorn.UnicornAnalytics
import app.util2.PermissionUtils as PermissionChecker
import app.storage.Permissions

object SystemLocationHelper {

    @SuppressLint("MissingPermission")
    fun locate(coroutineScope: CoroutineScope, resultListener: LocationCallbacks?) {
        val context = App.getContext()
        // Without location permission the caller gets failure at once, and the location service is
        // never queried.
        if (!PermissionChecker.hasPermissions(context, *Permissions.locationPermissions)) {
            resultListener?.failureCallback()?.invoke()
            return
        }

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_COARSE
                isAltitudeRequired = false
                isBearingRequired = false
                isCostAllowed = true
                powerRequirement = Criteria.POWER_LOW
            }
            // Passing true limits the choice to enabled providers. A null or empty result means
            // none fits, which reports failure.
            val bestProvider = locationManager.getBestProvider(criteria, true)
            if (!bestProvider.isNullOrEmpty()) {
                // A cached fix avoids waiting. Live updates are requested only when none exists.
                val location = locationManager.getLastKnownLocation(bestProvider)
                if (location != null) {
                    UnicornAnalytics.getSharedInstance().setLocation(location.latitude, location.longitude)
                    resultListener?.locationCallback()?.invoke(location.longitude, location.latitude)
                } else {
                    requestUpdates(locationManager, coroutineScope, resultListener, bestProvider)
                }
            } else {
                resultListener?.failureCallback()?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultListener?.failureCallback()?.invoke()
        }
    }

    @SuppressLint("MissingPermission")
    fun requestUpdates(
        locationManager: LocationManager,
        coroutineScope: CoroutineScope,
        callbacks: LocationCallbacks?,
        bestProvider: String
    ) {
        "requestLocationManagerUpdates $bestProvider"
        // The reference lets the listener cancel the timeout job. That job is launched after the
        // listener is built, so it cannot be passed to the constructor directly.
        val jobReference = Ref.ObjectRef<Job?>()
        val locationListener = LocationUpdateListener(jobReference, coroutineScope, callbacks, locationManager)

        // Stops listening and reports failure when no location arrives before the timeout
        jobReference.element = coroutineScope.launch {
            locationTimeoutFlow().collect {
                locationManager.removeUpdates(locationListener)
                callbacks?.failureCallback()?.invoke()
            }
        }

        // Updates are requested at most every 2000 ms and 7000 metres apart, though the listener
        // unregisters after the first one.
        locationManager.requestLocationUpdates(
            bestProvider,
            2_000,
            7_000.toFloat(),
            locationListener,
        )
    }

    /**
     * Both getters return nullable lambdas, so an implementer may leave either outcome unhandled.
     * Coordinates arrive as longitude, latitude.
     */
    interface LocationCallbacks {
        fun locationCallback(): ((Double, Double) -> Unit)?
        fun failureCallback(): (() -> Unit)?
    }
}
