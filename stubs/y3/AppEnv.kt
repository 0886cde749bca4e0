// Stand-in for the VPN core library (not served): the app-wide environment the core works in.
package y3

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.UserManager

object AppEnv {
    lateinit var app: Application
    lateinit var configuration: ConfigureIntentFactory

    // Where the core keeps its files: the device-protected storage from API 24 on
    val context: Context
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) app.createDeviceProtectedStorageContext() else app

    // Tells whether the user's storage is unlocked
    val storageContext: UserManager get() = app.getSystemService(Context.USER_SERVICE) as UserManager

    val packageInfo: PackageInfo get() = getPackageInfo(app.packageName)

    val notificationManager: Lazy<NotificationManager>
        get() = lazy { app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    val resources: Resources get() = app.resources

    // With the signatures the plugin code checks
    @Suppress("DEPRECATION")
    fun getPackageInfo(packageName: String): PackageInfo = app.packageManager.getPackageInfo(packageName,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES)
}
