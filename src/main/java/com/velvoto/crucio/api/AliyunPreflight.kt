package com.velvoto.crucio.api

/** What NewDraftSketchPreflightFlow emits: NewDraftSketchPreflightCollector decodes AugcDraftSketchPreflightResponse. */
typealias AliyunPreflight = unnamed.AugcDraftSketchPreflightResponse
