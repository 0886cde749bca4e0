/*
 * Folds both outcomes into one (Boolean, Any) call, so the receiver must check the flag before
 * treating the second argument as an ad rather than as error.b.
 */
package app.ads

/**
 * The app-open load callback AdManager hands to the ads SDK: a loaded ad reports
 * listener(true, ad), a failed load listener(false, message).
 */
internal class OpenAdLoadCallback(private val listener: (Boolean, Any) -> Unit) : j5.b_2() {
    override fun a(error: a5.k_2) {
        listener(false, error.b)
    }

    override fun b(ad: Any) {
        listener(true, ad)
    }
}
