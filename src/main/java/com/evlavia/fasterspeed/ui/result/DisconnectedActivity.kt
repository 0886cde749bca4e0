package com.evlavia.fasterspeed.ui.result

import com.evlavia.fasterspeed.R

/**
 * Shown after a disconnect: the server, the session's length (fixed) and the result ad.
 */
class DisconnectedActivity : ResultActivity(R.string.result_disconnected, false)
