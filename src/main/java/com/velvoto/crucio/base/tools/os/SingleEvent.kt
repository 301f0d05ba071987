package com.velvoto.crucio.base.tools.os

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

class SingleEvent {
    private val stateFlow = MutableStateFlow<Event?>(null)
    /**
     * Each Event is handed out once, so a collector arriving later, or a second collector, gets
     * nothing for an event already consumed.
     */
    val flow = stateFlow.filterNotNull().mapNotNull { it.consume() }

    fun post(value: Any) {
        // A new Event object per post, so posting an equal value twice still emits twice.
        stateFlow.value = Event(value)
    }

    // Wraps a value that is handed out only on the first consume() call
    private class Event(private val content: Any) {
        private var handled = false

        fun consume(): Any? = if (handled) null else content.also { handled = true }
    }
}
