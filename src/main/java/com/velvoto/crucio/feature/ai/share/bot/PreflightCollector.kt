package com.velvoto.crucio.feature.ai.share.bot

import model.SharePreflight

import kotlinx.coroutines.flow.FlowCollector

class PreflightCollector(
        private val fragment: AiCharacterShareFragment
) : FlowCollector<SharePreflight> {
    override suspend fun emit(value: SharePreflight) {
        onPreflightResult(value)
    }

    private suspend fun onPreflightResult(result: SharePreflight) {
        // A null enabled flag counts as disabled, so sharing stays off unless the preflight
        // explicitly allows it.
        fragment.isSharingOf = result.enabled == true
        fragment.panelComponentOf.bindShareEnabled(fragment.isSharingOf)
    }
}
