// Stand-in for the media player's SEI consumer face.
package N0

fun interface u_2 {
    fun f(time: Long, buffer: M0.v_2)
}
