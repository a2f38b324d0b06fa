// Stand-in for the media player's cue encoder.
package o5

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object e {
    /** The duration, the number of cues, then each cue as UTF-8. */
    fun f(duration: Long, cues: List<String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(duration)
            out.writeInt(cues.size)
            cues.forEach(out::writeUTF)
        }
        return bytes.toByteArray()
    }
}
