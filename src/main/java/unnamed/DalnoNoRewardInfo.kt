package unnamed

/** The "chat_credit_reward_info" bean under the name the product response uses. */
typealias DalnoNoRewardInfo = AiChatProductRewardInfoBean
