package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs the given [block] when the [Lifecycle] is at least in the [Lifecycle.State.RESUMED] state.
 */
public suspend fun <T> Lifecycle.whenResumed(block: suspend CoroutineScope.() -> T): T =
    whenStateAtLeast(Lifecycle.State.RESUMED, block)

/**
 * Runs the given [block] on a [PausingDispatcher] controlled by a [LifecycleController] for [minState].
 * The controller is finished once the block completes or fails.
 */
@Suppress("SuspendFunctionOnCoroutineScope")
public suspend fun <T> Lifecycle.whenStateAtLeast(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
): T {
    // Main.immediate runs the setup on the main thread and skips re-dispatch when already there.
    return withContext(Dispatchers.Main.immediate) {
        // The controller is given this job, so a parent job is required.
        val job = coroutineContext[Job] ?: error("when[State] methods should have a parent job")
        val dispatcher = PausingDispatcher()
        val controller = LifecycleController(this@whenStateAtLeast, minState, dispatcher.dispatchQueue, job)
        try {
            withContext(dispatcher, block)
        } finally {
            // Runs whether the block returns, throws or is cancelled.
            controller.finish()
        }
    }
}
