// Stand-in for the futures library's listenable future.
package K4

import java.util.concurrent.CompletableFuture

class c_2 : CompletableFuture<Any?>()
