/*
 * Sealed coroutine dispatcher base that also implements Delay, which is internal coroutine API.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal sealed class MainDispatcher : CoroutineDispatcher(), Delay
