/*
 * Deletes a cache database file and its -journal companion three seconds after invocation, on the
 * invoking thread's looper; the context argument goes unused.
 */
package unnamed

import android.content.Context
import android.os.Handler
import java.io.File

internal class CacheDbFileCleaner(private val dbName: String) : (Context) -> Unit {

    override fun invoke(context: Context) {
        deleteDbFiles(context)
    }

    private fun deleteDbFiles(context: Context) {
        Handler().postDelayed({
            // Path example: a repository path of /d/p and a dbName of x give /d/p_x and
            // /d/p_x-journal.
            val dbPath = ProductRepository.getDbPath(ProductRepository.instance) + "_" + dbName
            var file = File(dbPath)
            if (file.exists()) {
                file.delete()
            }

            file = File("$dbPath-journal")
            if (file.exists()) file.delete()
        }, 3000)
    }
}
