// Stand-in for the media player's decoder selection: decoder info, scorer and alternative mime types.
package Z0

fun interface u_2 {
    fun e(value: Any?): Int
}

/** A decoder of mime type [b], up to a codec level, for the given audio bit depths. */
class n_2(val b: String, private val maxLevel: Int, private val bitDepths: Set<Int>) {
    fun c(format: J0.p_2, checkPerformance: Boolean) = format.level <= maxLevel

    fun d(format: J0.p_2) = format.bitDepth == 0 || format.bitDepth in bitDepths
}

object v_2 {
    fun b(format: J0.p_2): String? = when (format.n) {
        "video/dolby-vision" -> "video/hevc"
        "audio/eac3-joc" -> "audio/eac3"
        else -> null
    }
}
