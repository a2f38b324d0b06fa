// Stand-in for the media player's analytics: event time and a metrics listener.
package R0

class a_2(time: Long)

/** Metrics: last event [o], counters [y] and [z], data type [w]. */
class h {
    var o: J0.I_2? = null
    var y = 0
    var z = 0
    var w = 0
}
