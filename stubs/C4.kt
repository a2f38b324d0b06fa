// Stand-in for the location services' task and its listener faces.
package C4

fun interface d_2 {
    fun i(task: i_2)
}

fun interface f_2 {
    fun d(value: Any?)
}

/** A finished task: successful with [result], or failed with no result. */
class i_2(private val result: Any?, private val successful: Boolean = true) {
    fun h() = successful

    fun f(): Any? = if (successful) result else throw IllegalStateException("The task failed and has no result")
}
