// Stand-in for the media player's common types: event values, the player listener and a format.
package J0

class C_2

class d_2

class E_2

class I_2

/** Player listener, handed in by the player's user. */
interface L_2 {
    fun l(value: C_2)

    fun s(value: d_2)

    fun z(value: L0.c_2)

    fun q(value: E_2)

    fun x(items: List<Any?>)
}

/** A format: sample mime type [n], codec level and audio bit depth (0 when not known). */
class p_2(val n: String?, val level: Int = 0, val bitDepth: Int = 0)
