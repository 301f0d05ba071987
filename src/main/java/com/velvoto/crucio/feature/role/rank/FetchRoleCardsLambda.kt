/*
 * Invoking this always throws IllegalStateException, so the collector never receives any role
 * cards.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleCard

internal class FetchRoleCardsLambda {
  suspend operator fun invoke(collector: FlowCollector<List<RoleCard>>) {
    throw IllegalStateException("id 缺失")
  }
}
