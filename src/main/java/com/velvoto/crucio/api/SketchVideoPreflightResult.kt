package com.velvoto.crucio.api

/** What SketchVideoPreflightFlow emits: SketchVideoPreflightCollector decodes AiCharacterSketchVideoPreflightBean. */
typealias SketchVideoPreflightResult = unnamed.AiCharacterSketchVideoPreflightBean
