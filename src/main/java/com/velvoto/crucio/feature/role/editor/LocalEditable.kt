/*
 * An empty fastjson JSONObject subclass that adds nothing to its map behavior.
 */
package com.velvoto.crucio.feature.role.editor

import com.alibaba.fastjson.JSONObject

class LocalEditable : JSONObject()
