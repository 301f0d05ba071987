package unnamed

/** The service constants' spelling of [AIIFRuleConfigBean], the AI interactive story rules. */
typealias AiifRuleConfigBean = AIIFRuleConfigBean
