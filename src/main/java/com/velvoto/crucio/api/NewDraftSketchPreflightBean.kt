package com.velvoto.crucio.api

/** What NewDraftSketchPreflightMapFlow emits: NewDraftSketchPreflightCollector decodes AugcDraftSketchPreflightResponse. */
typealias NewDraftSketchPreflightBean = unnamed.AugcDraftSketchPreflightResponse
