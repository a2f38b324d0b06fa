// Stand-in for the media player's cue receiver.
package G4

class H_2 {
    val received = ArrayList<L1.a_2>()

    fun a(cues: L1.a_2) {
        received += cues
    }
}
