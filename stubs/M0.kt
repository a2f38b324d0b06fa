// Stand-in for the media player's callback faces and byte buffer.
package M0

fun interface g_2 {
    fun a(listener: Any?)
}

fun interface l_2 {
    fun accept(value: Any?)
}

/** The bytes of SEI messages. */
class v_2(val data: ByteArray)
