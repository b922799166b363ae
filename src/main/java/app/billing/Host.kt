/*
 * Each Host owns one State. Its action flow buffers up to 64 emissions for slow collectors before
 * emit suspends.
 */
package app.billing

import kotlinx.coroutines.flow.MutableSharedFlow

/** The launcher's host; its state carries the stream of actions sent to the launcher. */
class Host {
    @JvmField
    val state = State()

    class State {
        val actions = MutableSharedFlow<LauncherAction>(extraBufferCapacity = 64)
    }
}
