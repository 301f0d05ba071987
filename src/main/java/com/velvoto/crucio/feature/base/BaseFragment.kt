package com.velvoto.crucio.feature.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import unnamed.MapProvider

open class BaseFragment : Fragment, MapProvider {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    private val trackProperties = mutableMapOf<String, JsonElement>()

    /**
     * The values reported with this screen's tracking event; a screen adds its own (a uuid, a
     * url) while it is shown.
     */
    fun trackProperties(): MutableMap<String, JsonElement> = trackProperties

    // Plain values, so the screen event carries them as text rather than as quoted JSON.
    override fun getStatisticsParams(): Map<*, *> =
        trackProperties.mapValues { (_, value) -> (value as? JsonPrimitive)?.content ?: value.toString() }
}
