package unnamed

/** An op slot (image + deeplink, "op_slot" / "banner_op_slots") under the name the story basis response uses. */
typealias MomentClickEvent = OpSlot2Bean
