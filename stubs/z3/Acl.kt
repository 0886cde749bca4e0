// Stand-in for the VPN core library (not served): the routing rules files.
package z3

import android.content.Context
import y3.AppEnv
import java.io.File

object Acl {
    fun getFile(name: String, context: Context = AppEnv.context) = File(context.noBackupFilesDir, "$name.acl")
}
