/*
 * Builds a model from dialog JSON whose pass-through field holds nested JSON text.
 */
package unnamed

data class ContinuousDialogsGeneratedModel(
	val data: AIIFContinuousDialogGeneratedBean,
	val passThrough: AiIfPassThroughBean
){

	companion object{

		@Throws( RuntimeException::class)
		fun fromJson(str:String):ContinuousDialogsGeneratedModel{
			val jsonBean=JsonHolder.json.decodeFromString<AIIFContinuousDialogGeneratedBean>(str)
			// Nested JSON text needs its own second decode.
			val passThroughBean=jsonBean.passThrough?.let {
				JsonHolder.json.decodeFromString<AiIfPassThroughBean>(it)
			}

			return ContinuousDialogsGeneratedModel(
				data = jsonBean,
				passThrough = requireNotNull(passThroughBean)
			)
		}
	}
}
