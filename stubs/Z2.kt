// Stand-in for the location plugin's location client; no device gives positions here.
package Z2

/** Location client with its options [f]; [updates] holds the options that position updates run with. */
class e(val f: Any?) {
    var updates: Any? = null

    fun h(options: Any?) {
        updates = options
    }
}
