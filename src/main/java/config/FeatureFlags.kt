package config

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.ApiConstantsHolder

object FeatureFlags {
    /**
     * Whether the debug entries show: the server's constants carry the "nerds_info" feature (the
     * same switch the older settings page and DomainConfig read). Read afresh on each access.
     */
    val debugModeState: State<Boolean>
        get() = mutableStateOf(ApiConstantsHolder.getConstants().features.contains("nerds_info"))
}
