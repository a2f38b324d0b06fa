// Stand-in for the location services' settings response.
package v4

/** Gps and network usable. */
class States(val X: Boolean, val Y: Boolean)

class Settings(val Y: States?)

class d_2(val a: Settings)
