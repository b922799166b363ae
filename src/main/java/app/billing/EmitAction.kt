/*
 * Sends the action into the host's shared flow. emit may suspend when that flow's buffer is full.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.emitAction(host: Host, action: LauncherAction) {
    // The receiver scope is unused; the action goes to the host's stream.
    host.state.actions.emit(action)
}
