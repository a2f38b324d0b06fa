// Stand-in for the media player's SEI reader.
package o1

object b_2 {
    /** Reads the SEI messages (ended by one trailing byte) and writes each caption payload (type 4). */
    fun f(time: Long, buffer: M0.v_2, outputs: List<V1.TrackOutput>) {
        val data = buffer.data
        var position = 0
        fun readNumber(): Int {
            var number = 0
            do {
                val byte = data[position++].toInt() and 0xFF
                number += byte
            } while (byte == 0xFF)
            return number
        }
        while (data.size - position > 1) {
            val type = readNumber()
            val size = readNumber()
            if (type == 4) g(time, M0.v_2(data.copyOfRange(position, position + size)), outputs)
            position += size
        }
    }

    /** Writes the buffer's caption data as it is. */
    fun g(time: Long, buffer: M0.v_2, outputs: List<V1.TrackOutput>) {
        outputs.forEach { it.samples += time to buffer.data }
    }
}
