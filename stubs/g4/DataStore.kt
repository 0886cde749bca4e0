// Stand-in for the VPN core library (not served): its settings store, a key-value store on SharedPreferences.
package g4

import android.content.Context
import android.content.SharedPreferences
import com.github.shadowsocks.database.KeyValuePair
import y3.AppEnv

object DataStore {
    // The store is kept in the user's credential-protected storage, not readable before unlock
    val directBootAware = false

    val publicStore = PublicStore()

    class PublicStore {
        private val preferences: SharedPreferences
            get() = AppEnv.app.getSharedPreferences("config", Context.MODE_PRIVATE)

        val kvPairDao = KvPairDao()

        fun getLong(key: String): Long? = if (preferences.contains(key)) preferences.getLong(key, 0L) else null

        // The SharedPreferences already told their listeners of the write; nothing else listens
        fun fireChanged(key: String) {
        }

        inner class KvPairDao {
            fun put(pair: KeyValuePair) {
                preferences.edit().putLong(pair.key, pair.value).apply()
            }
        }
    }
}
