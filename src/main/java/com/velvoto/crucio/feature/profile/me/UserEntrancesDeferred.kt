package com.velvoto.crucio.feature.profile.me

import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref
import unnamed.CharacterBean
import unnamed.ProfileData
import unnamed.ProfileMeModel

suspend fun userEntrancesDeferred(
    profileData: ProfileData,
    currentUser: Ref.ObjectRef<CharacterBean?>
): ProfileMeModel {
    // Any exception from the fetch other than cancellation is caught and printed; the caller gets the fallback model
    // instead of the error.
    val result = runCatching {
        // Asks for a refresh only when no current user is held yet.
        val refresh = currentUser.element == null
        // single() fails unless the flow emits exactly one value, and that failure also takes the
        // fallback.
        UserApi.fetchUserEntrances(refresh).single()
    }.onFailure {
        if (it is CancellationException) throw it
        it.printStackTrace()
    }

    // On failure, fall back to the model built from the existing profile data
    return result.getOrDefault(profileData.toModel())
}
