package unnamed

/** One grab of a red packet together with the user who grabbed it. */
data class GrabDataComposite(
    val grabData: GrabDataBean,
    val user: User,
)
