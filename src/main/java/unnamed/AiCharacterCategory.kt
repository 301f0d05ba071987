package unnamed

/** An index category of AI characters ("categories"); IndexCategoriesCollector decodes the same list as AiIndexCategoryBean. */
typealias AiCharacterCategory = AiIndexCategoryBean
