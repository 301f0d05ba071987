/*
 * Loads a JSON asset that maps province codes to city lists, stores it in cityMap and derives one
 * province entry per non-empty list. The returned flow is cold, so nothing is read until it is
 * collected. findCityByAdCode relies on both collections being filled first. Both are synchronized
 * wrappers, so a loader and lookups can share them.
 */
package com.velvoto.crucio.ui.profile.editor.area

import android.content.Context
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import location.CityLocation
import unnamed.ProfileEditorAreaProvince as ProvinceLocation
import storage.FileUtils
import java.util.Collections

class ProfileEditorLocationRepository {

    val provinces: MutableList<ProvinceLocation> = Collections.synchronizedList(mutableListOf<ProvinceLocation>())
    val cityMap: MutableMap<String, List<CityLocation>> = Collections.synchronizedMap(LinkedHashMap<String, List<CityLocation>>(40))

    suspend fun loadData(context: Context): Flow<Unit> = flow {
        val json = readCityJson(context)
        parseLocations(json)

        emit(Unit)
    }

    private fun parseLocations(json: String) {
        val cities: LinkedHashMap<String, List<CityLocation>> = JSON.parseObject(json, CityMapTypeReference())
        // putAll merges, so a repeated load overwrites matching codes but keeps earlier ones.
        cityMap.putAll(cities)

        val list = mutableListOf<ProvinceLocation>()
        cityMap.forEach { (provinceCode, cityList) ->
            if (cityList.isEmpty()) {
                return@forEach
            }

            // The name comes from the first city's city field, and the flag is true only when the
            // list holds two or more cities.
            list.add(
                ProvinceLocation(
                    provinceCode,
                    cityList[0].city,
                    cityList.size > 1
                )
            )
        }

        // Provinces are replaced rather than merged, unlike cityMap.
        provinces.clear()
        provinces.addAll(list)
    }

    /**
     * Fails with IllegalArgumentException unless adCode has exactly six characters. For "110105",
     * only provinces whose id starts with "11" are searched. An exact id match wins, and otherwise
     * the first city whose id starts with "1101" is returned.
     */
    fun findCityByAdCode(adCode: String): CityLocation {
        require(adCode.length == 6) {
            "adCode.length must be 6"
        }

        val countryId = adCode.substring(0, 2)
        val cityId = adCode.substring(0, 4)

        for (provinceLocation in provinces) {
            if (provinceLocation.id.substring(0, 2) != countryId) {
                continue
            }
            val cities = cityMap[provinceLocation.id]
            if (!cities.isNullOrEmpty()) {
                val result = cities.firstOrNull { cityInfo ->
                    cityInfo.id == adCode
                } ?: cities.firstOrNull { cityInfo ->
                    cityInfo.id.substring(0, 4) == cityId
                }
                if (result != null) {
                    return result
                }
            }
        }
        // Reached when nothing matches, including before any data has been loaded.
        throw NullPointerException("not find")
    }

    /**
     * Any failure opening or reading city.json is swallowed and yields an empty string.
     */
    private fun readCityJson(context: Context): String {
        try {
            context.assets.open("city.json").use { inputStream ->
                return FileUtils.readString(inputStream)
            }
        } catch (e: Exception) {
            // A missing or unreadable asset yields an empty result
        }

        return ""
    }
}
