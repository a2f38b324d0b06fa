// Stand-in for the camera library's async function face.
package I

fun interface a_2 {
    fun apply(input: Any?): K4.c_2
}
