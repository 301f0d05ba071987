package unnamed

/** A page of an index module's items (/v10/index/modules/{id}/items); ApiResponseCollector3 decodes it as IndexModuleItemResponse. */
typealias ModuleItemResponse = IndexModuleItemResponse
