/*
 * A cold flow: each collect collects the upstream responses through an InvitationMappingCollector,
 * which turns each response into a composite and fills in the shared repository.
 */
package com.velvoto.crucio.feature.ugc.invationcowriting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcInvitationComposite
import unnamed.UgcInvitationResponse

internal class InvitationFlow(
    private val upstream: Flow<UgcInvitationResponse>,
    private val repository: InvitationRepository
) : Flow<UgcInvitationComposite> {

    override suspend fun collect(collector: FlowCollector<UgcInvitationComposite>) {
        upstream.collect(InvitationMappingCollector(collector, repository))
    }
}
