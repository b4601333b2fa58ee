package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [CoroutineScope] tied to this [Lifecycle].
 */
public abstract class LifecycleCoroutineScope : CoroutineScope {

    internal abstract val lifecycle: Lifecycle

    /**
     * Launches and runs the given [block] when the [Lifecycle] controlling this
     * [LifecycleCoroutineScope] is at least in [Lifecycle.State.RESUMED] state.
     *
     * This runs the block via [Lifecycle.whenResumed].
     *
     * @see Lifecycle.whenResumed
     */
    public fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = launch {
        // Launches at once; the returned Job covers both the wait for RESUMED and the block.
        lifecycle.whenResumed(block)
    }
}
