package com.velvoto.crucio.api

/** What ProfileBalanceMapFlow emits: ProfileBalanceResponseCollector decodes ProfileBalanceBean. */
typealias UserBalance = unnamed.ProfileBalanceBean
