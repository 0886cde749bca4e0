/*
 * Forwards the overridden callbacks one for one: a() to the cache's click, b() to its close, d()
 * to its show success, and c() to the failure path of listener. None of them ever passes true.
 */
package app.ads

/**
 * The event listener AdManager gives the native ad loader. A failed load reports
 * listener(false, message); the loaded ad's events go on to adCache.
 */
internal class NativeAdListener(
    private val listener: (Boolean, Any) -> Unit,
    private val adCache: AdCache
) : a5.j_2() {
    override fun a() {
        adCache.onClick()
    }

    override fun b() {
        adCache.close()
    }

    override fun c(error: a5.a_2) {
        listener(false, error.b)
    }

    override fun d() {
        adCache.onShowSuccess()
    }
}
