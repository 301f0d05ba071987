package com.velvoto.crucio.api

/** What ProfileTabsFlow emits: ProfileTabsCollector decodes ProfileTabResponse. */
typealias ProfileTabsResponse = unnamed.ProfileTabResponse
