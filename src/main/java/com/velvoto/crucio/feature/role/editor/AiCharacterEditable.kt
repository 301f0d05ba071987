/*
 * An empty JsonRequestParams subclass that adds no fields or behavior.
 */
package com.velvoto.crucio.feature.role.editor

import com.velvoto.crucio.base.network.request.JsonRequestParams

class AiCharacterEditable : JsonRequestParams()
