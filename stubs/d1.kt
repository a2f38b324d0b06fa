// Stand-in for the media player's load data.
package d1

class g_2(val X: Int)
