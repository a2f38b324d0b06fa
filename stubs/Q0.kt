// Stand-in for the media player's implementation: a player holder and decoder counters.
package Q0

class Player(val a1: J0.C_2)

class B_2(val X: Player)

/** Decoder counters. */
class f_2(val h: Int, val f: Int)
