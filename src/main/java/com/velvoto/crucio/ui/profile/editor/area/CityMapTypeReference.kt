/*
 * Gives fastjson the full generic map type so parsed city lists keep their element type.
 */
package com.velvoto.crucio.ui.profile.editor.area

import com.alibaba.fastjson.TypeReference
import location.CityLocation

class CityMapTypeReference : TypeReference<LinkedHashMap<String, List<CityLocation>>>()
