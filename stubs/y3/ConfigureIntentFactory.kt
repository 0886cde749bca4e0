// Stand-in for the VPN core library (not served): names the activity that configures the VPN.
package y3

import android.app.Activity
import kotlin.reflect.KClass

class ConfigureIntentFactory(val activity: KClass<out Activity>)
