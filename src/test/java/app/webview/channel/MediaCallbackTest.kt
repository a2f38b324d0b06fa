/*
 * Checks the media-player kinds of MultiCallback by feeding it stub values and recording what
 * comes out. Player events must reach a listener unchanged. Decoder counters and load data must
 * land in a metrics object. Subtitle cues must be written as samples only when they are still
 * current after a seek. Decoders must be scored against formats, and SEI buffers must be split
 * into caption samples or passed on whole.
 */
package app.webview.channel

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class MediaCallbackTest {
    @Test
    fun playerEventsReachTheListener() {
        val events = ArrayList<Any?>()
        // Records every value in arrival order, whichever listener method receives it, so one list
        // can be compared with the expected order.
        val listener = object : J0.L_2 {
            override fun l(value: J0.C_2) { events += value }
            override fun s(value: J0.d_2) { events += value }
            override fun z(value: L0.c_2) { events += value }
            override fun q(value: J0.E_2) { events += value }
            override fun x(items: List<Any?>) { events.add(items) }
        }
        val player = Q0.B_2(Q0.Player(J0.C_2()))
        val targets = listOf(13 to J0.C_2(), 14 to J0.d_2(), 15 to L0.c_2(), 16 to player, 17 to J0.E_2(), 18 to listOf("cue"))
        targets.forEach { (kind, target) -> MultiCallback(kind, target).a(listener) }
        assertEquals(targets.map { it.second }.toMutableList().apply { set(3, player.X.a1) }, events)
    }

    @Test
    fun metricsAreSetAndCountersAddUp() {
        val stats = R0.h()
        val event = J0.I_2()
        MultiCallback(20, event).a(stats)
        MultiCallback(21, Q0.f_2(2, 3)).a(stats)
        // These constructors take extra arguments for the event time and, below, load info, load
        // data and an error. The expected y = 3 and z = 4 match the two f_2 counters summed, 2 + 1
        // and 3 + 1, and w = 4 matches the value in d1.g_2(4).
        MultiCallback(R0.a_2(0), Q0.f_2(1, 1), 21).a(stats)
        MultiCallback(R0.a_2(0), g1.t_2(0), d1.g_2(4), java.io.IOException(), false).a(stats)
        assertSame(event, stats.o)
        assertEquals(listOf(3, 4, 4), listOf(stats.y, stats.z, stats.w))
    }

    @Test
    fun cuesBecomeSamplesWrittenFromTheSeekTime() {
        val track = V1.TrackOutput()
        val output = L1.h(track)
        val first = L1.a_2(listOf("one"), 1_000, 500)
        MultiCallback(7, output).accept(first)
        // Sets a seek time of 2000. The first cue, written while the seek time was unset, stays
        // written.
        output.j = 2_000
        // This cue ends at 1000 + 900 = 1900, before the seek time of 2000, so it is kept in c but
        // no sample is written for it.
        MultiCallback(7, output).accept(L1.a_2(listOf("two"), 1_000, 900))
        // This cue ends at 1500 + 500 = 2000, not before the seek time, so it is written. That
        // gives samples at 1000 and 1500.
        MultiCallback(7, output).accept(L1.a_2(listOf("three"), 1_500, 500))
        assertEquals(listOf(1_000L, 1_000L, 1_500L), output.c.map { it.time })
        assertEquals(listOf(1_000L, 1_500L), track.samples.map { it.first })
        // Sample bytes are the duration followed by the cue texts, as o5.e.f encodes them.
        assertArrayEquals(o5.e.f(500, listOf("one")), track.samples[0].second)
    }

    @Test
    fun otherKindHandsCuesOn() {
        val receiver = G4.H_2()
        val cues = L1.a_2(listOf("cue"), 0, 1)
        // Kind 8 must hand the cues, as they are, to the receiver, which records them.
        MultiCallback(8, receiver).accept(cues)
        assertEquals(listOf(cues), receiver.received)
    }

    @Test
    fun decoderScoresOneOnlyForItsMimeTypeWithBothChecks() {
        // A hevc decoder that supports levels up to 5 and lists no audio bit depths.
        val hevc = Z0.n_2("video/hevc", 5, emptySet())
        assertEquals(1, MultiCallback(0, J0.p_2("video/hevc", 5)).e(hevc))
        // Z0.v_2 maps dolby-vision to hevc, and the level defaults to 0, so this format also
        // scores 1.
        assertEquals(1, MultiCallback(0, J0.p_2("video/dolby-vision")).e(hevc))
        assertEquals(0, MultiCallback(0, J0.p_2("video/avc")).e(hevc))
        // Level 6 is above the decoder's maximum of 5, so the check fails and the score is 0.
        assertEquals(0, MultiCallback(0, J0.p_2("video/hevc", 6)).e(hevc))
        // The eac3-joc format maps to the eac3 decoder, but its bit depth of 24 is not in {16}, so
        // the bit-depth check fails and the score is 0.
        assertEquals(0, MultiCallback(0, J0.p_2("audio/eac3-joc", bitDepth = 24)).e(Z0.n_2("audio/eac3", 0, setOf(16))))
    }

    @Test
    fun seiCaptionsReachEveryOutput() {
        val outputs = listOf(V1.TrackOutput(), V1.TrackOutput())
        // A type-5 message of one byte, a type-4 caption of two, then the trailing byte.
        val buffer = M0.v_2(byteArrayOf(5, 1, 9, 4, 2, 7, 8, 0x80.toByte()))
        // In o1.b_2.f, readNumber reads type 5 and size 1 and skips the 9. It then reads type 4
        // and size 2, which yields the payload [7, 8] at position 7. Only one byte is left, so the
        // loop stops. This matches the [7, 8] sample expected at time 10.
        MultiCallback(25, V1.G_2(outputs)).f(10, buffer)
        // Kind 26 must write the buffer unparsed, so the sample at time 20 is the very same byte
        // array.
        MultiCallback(26, V1.G_2(outputs)).f(20, buffer)
        for (output in outputs) {
            assertEquals(listOf(10L, 20L), output.samples.map { it.first })
            assertArrayEquals(byteArrayOf(7, 8), output.samples[0].second)
            assertSame(buffer.data, output.samples[1].second)
        }
    }
}
