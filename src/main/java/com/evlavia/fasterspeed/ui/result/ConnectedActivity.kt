package com.evlavia.fasterspeed.ui.result

import com.evlavia.fasterspeed.R

/**
 * Shown after a connect: the server, the time connected so far (ticking) and the result ad.
 */
class ConnectedActivity : ResultActivity(R.string.result_connected, true)
