/*
 * Events sent to the UI: a story change, clearing the AI chat input, a toast, a subscription
 * result, two guides, opening comments, and an OpenBuyXyg request carrying a request type.
 */
package unnamed

sealed class
UiEvent2
{
	data object StoryChanged: UiEvent2()
	data object ClearAiChatInput: UiEvent2()
	
	data class Toast
	(
		val message: String,
	): UiEvent2()
	
	data class SubscribeCollectionResult
	(
		val isSubscribed: Boolean,
	): UiEvent2()

	data object ShowAudioAutoPlayGuide : UiEvent2()

	data object ShowTextReadGuide : UiEvent2()

	data class OpenComment(
		val dialogUuid: String
	) : UiEvent2()

	data class OpenBuyXyg(
		val requestType: String
	) : UiEvent2()
}
