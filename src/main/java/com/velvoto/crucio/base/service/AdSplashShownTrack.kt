/*
 * A Worker that reports a splash ad impression for trackId and copies the response's three ad
 * fields into the saved API constants. It leaves all other constants unchanged. A null or empty
 * trackId sends nothing.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.AdSplashApi
import kotlinx.coroutines.flow.single
import unnamed.ApiConstantsHolder
import unnamed.Worker

class AdSplashShownTrack(private val trackId: String?) : Worker {
    override suspend fun execute() {
        if (trackId.isNullOrEmpty()) return

        val response = AdSplashApi.reportSplashShown(trackId).single()
        val oldConstants = ApiConstantsHolder.getConstants()
        val newConstants = oldConstants.copy(
            adSplashKd = response.adSplashKd,
            adSplashThirdParty = response.adSplashThirdParty,
            adResumeThirdParty = response.adResumeThirdParty,
        )

        ApiConstantsHolder.saveConstants(newConstants)
    }
}
