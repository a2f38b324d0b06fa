// Stand-in for the media player's event value of this package.
package L0

class c_2
