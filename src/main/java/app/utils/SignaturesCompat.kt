package app.utils

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Build

/**
 * The package's signing certificates: from signingInfo on API 28 and later, else the old signatures field.
 */
val PackageInfo.signaturesCompat: Array<Signature>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) signingInfo!!.apkContentsSigners else @Suppress("DEPRECATION") signatures
