/*
 * Builds the alert that home shows after a failed connect. The Retry button runs the callback
 * given at construction and, like any alert button, dismisses the dialog.
 */
package main

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evlavia.fasterspeed.R

/**
 * Tells that the connection failed; Retry calls onRetry.
 */
class ConnectFailedDialog(private val onRetry: () -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.home_connect_failed)
            .setPositiveButton(R.string.home_retry) { _, _ -> onRetry() }
            .create()
}
