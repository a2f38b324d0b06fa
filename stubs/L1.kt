// Stand-in for the media player's subtitle output: cues with timing, samples and the output that keeps them.
package L1

/** Cues [a] from start time [b] for duration [c], ending at [d]. */
class a_2(val a: List<String>, val b: Long, val c: Long) {
    val d = b + c
}

class g_2(val time: Long, val bytes: ByteArray)

class h(private val output: V1.TrackOutput) {
    val c = ArrayList<g_2>()

    /** Seek time; -9223372036854775807 when unset. */
    var j = -9223372036854775807L

    fun b(sample: g_2) {
        output.samples += sample.time to sample.bytes
    }
}
