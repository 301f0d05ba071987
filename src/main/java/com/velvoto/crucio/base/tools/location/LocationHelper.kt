/*
 * Gets one coarse location and passes it to the binders of a ProfileLocationBinders. Missing
 * permission, no enabled provider or any exception calls locationBinder instead. A cached
 * last-known fix is used at once and also sent to UnicornAnalytics. Without one, a
 * OneShotLocationListener is registered, and a coroutine in the given scope removes it after 5
 * seconds or when the scope cancels it; that job is shared with the listener through a Ref.
 */
package com.velvoto.crucio.base.tools.location

import android.content.Context
import android.location.Criteria
import android.location.LocationManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.velvoto.crucio.App
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import li.etc.unicorn.UnicornAnalytics
import unnamed.OneShotLocationListener
import unnamed.PermissionHelper.PermissionChecker
import unnamed.PermissionsHelper
import unnamed.ProfileLocationBinders

object LocationHelper {
    fun requestLocation(scope: LifecycleCoroutineScope, dx: ProfileLocationBinders) {
        // locationBinder is the single fallback callback for every failure path below.
        val onNoPermissionBlock = dx.locationBinder
        if (!PermissionChecker.hasAllPermissions(App.getContext(), *PermissionsHelper.LOCATION_PERMISSIONS)) {
            onNoPermissionBlock()
            return
        }

        val locationManager = App.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val bestProvider = locationManager.getBestProvider(
                Criteria().apply {
                    accuracy = Criteria.ACCURACY_COARSE
                    isAltitudeRequired = false
                    isBearingRequired = false
                    isCostAllowed = true
                    powerRequirement = Criteria.POWER_LOW
                },
                true
            )

            if (bestProvider.isNullOrEmpty()) {
                onNoPermissionBlock()
                return
            }

            val lastKnownLocation = locationManager.getLastKnownLocation(bestProvider)
            if (lastKnownLocation != null) {
                UnicornAnalytics.getSharedInstance().setLocation(lastKnownLocation.latitude, lastKnownLocation.longitude)
                // areaBinder takes longitude first, the reverse of setLocation's order.
                dx.areaBinder(lastKnownLocation.longitude, lastKnownLocation.latitude)
                return
            }

            // The listener is built before the job exists, so it gets the Ref, which is filled
            // right after.
            val timeJobRef = Ref.ObjectRef<Job>()
            val listener = OneShotLocationListener(timeJobRef, scope, dx, locationManager)
            timeJobRef.element = scope.launch {
                try {
                    delay(5000)
                } finally {
                    locationManager.removeUpdates(listener)
                }
            }
            // Asks for updates at least 2000 ms and 7000 m apart; the job above ends them after 5
            // s.
            locationManager.requestLocationUpdates(bestProvider, 2000, 7000f, listener)
        } catch (e: Exception) {
            e.printStackTrace()
            onNoPermissionBlock()
        }
    }
}
