package com.velvoto.crucio.api

/** What UserEntrancesFlow2 emits: UserEntrancesCollector decodes UserEntranceResponse. */
typealias UserEntranceBean = unnamed.UserEntranceResponse
