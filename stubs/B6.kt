// Stand-in for the location plugin's pending request, holding its method result.
package B6

class e(val a: p6.o_2)
