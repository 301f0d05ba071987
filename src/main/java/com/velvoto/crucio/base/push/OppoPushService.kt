/*
 * Subclasses the HeyTap data-message callback service, adding no overrides of its own.
 */
package com.velvoto.crucio.base.push

import com.heytap.msp.push.service.DataMessageCallbackService

class OppoPushService : DataMessageCallbackService()
