/*
 * Saves the option preflight into storyExtStore unchanged.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import p8.OptionPreflight

internal fun ZalreViaDataRepository.applyPreflightSelectOption(preflight: OptionPreflight) {
    storyExtStore.setPreflightOption(preflight)
}
