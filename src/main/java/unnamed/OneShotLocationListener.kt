/*
 * Handles a single location result and then unregisters itself from the LocationManager. A fix or
 * a disabled provider first cancels the job held in the shared reference, then notifies the
 * callback only while the scope is active. Only a fix is sent to analytics.
 */
package unnamed

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import li.etc.unicorn.UnicornAnalytics

class OneShotLocationListener(
    private val jobRef: Ref.ObjectRef<Job>,
    private val scope: CoroutineScope,
    private val callback: ProfileLocationBinders?,
    private val locationManager: LocationManager
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // A null element is skipped.
        jobRef.element?.cancel()
        UnicornAnalytics.getSharedInstance().setLocation(location.latitude, location.longitude)
        if (scope.isActive) {
            if (callback != null) {
                // Longitude is passed before latitude, the reverse of the analytics call above.
                callback.areaBinder(location.longitude, location.latitude)
            }
        }
        locationManager.removeUpdates(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
        // 不处理
    }

    /**
     * Ends the lookup like a fix, but calls locationBinder with no coordinates.
     */
    override fun onProviderDisabled(provider: String) {
        jobRef.element?.cancel()
        if (scope.isActive) {
            if (callback != null) {
                callback.locationBinder()
            }
        }
        locationManager.removeUpdates(this)
    }
}
