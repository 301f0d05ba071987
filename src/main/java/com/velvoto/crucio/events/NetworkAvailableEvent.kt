package com.velvoto.crucio.events

/**
 * Posted on the event bus when the network state changes (NetworkChangeObserver); the story
 * publisher's WebSocketProcessor reconnects on it. It carries no data.
 */
class NetworkAvailableEvent
