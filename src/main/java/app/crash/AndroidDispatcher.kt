/*
 * Sealed base type for main-thread coroutine dispatchers that also schedule delays.
 */
package app.crash

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class AndroidDispatcher : MainCoroutineDispatcher(), Delay
