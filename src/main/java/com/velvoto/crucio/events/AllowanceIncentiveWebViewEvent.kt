package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the allowance incentive web page; it carries no data.
 */
class AllowanceIncentiveWebViewEvent
