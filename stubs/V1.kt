// Stand-in for the media player's extractor outputs.
package V1

/** A track output: keeps each sample written to it as (time, bytes). */
class TrackOutput {
    val samples = ArrayList<Pair<Long, ByteArray>>()
}

class G_2(val c: List<TrackOutput>)
