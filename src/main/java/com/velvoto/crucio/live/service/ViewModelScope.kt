/*
 * Coroutine scope on the main dispatcher where one failing child does not cancel its siblings.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ViewModelScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
