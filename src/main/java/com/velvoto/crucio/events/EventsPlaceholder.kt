/*
 * Declares an empty class with no members, parameters or behavior.
 */
package com.velvoto.crucio.events

class EventsPlaceholder
