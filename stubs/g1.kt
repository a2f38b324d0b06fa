// Stand-in for the media player's load info.
package g1

class t_2(bytesLoaded: Long)
