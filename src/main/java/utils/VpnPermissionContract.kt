/*
 * Lets an activity request VPN consent through the activity result API, skipping the system screen
 * when consent already exists.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks the system for the user's consent to run a VPN; the result is whether it was given.
 */
class VpnPermissionContract : ActivityResultContract<Void?, Boolean>() {
    /**
     * The empty Intent is a fallback for when prepare finds consent already granted, a case
     * getSynchronousResult normally answers first.
     */
    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context) ?: Intent()

    /**
     * Anything but RESULT_OK, including a dismissed dialog, counts as refused.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK

    // Consent already given: no screen to show
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? =
        if (VpnService.prepare(context) == null) SynchronousResult(true) else null
}
