/*
 * A function object that gives each character bean the asset keyed by that bean's id.
 */
package com.velvoto.crucio.feature.ai_if.debug

import unnamed.Asset
import unnamed.CharacterBean

class AssetBinder(
    private val assets: Map<String, Asset>
) : (CharacterBean) -> CharacterBean {
    private fun bindAsset(characterBean: CharacterBean): CharacterBean {
        // The map lookup yields null when no asset is stored under this id.
        return characterBean.withAsset(assets[characterBean.id])
    }

    override operator fun invoke(characterBean: CharacterBean): CharacterBean {
        return bindAsset(characterBean)
    }
}
