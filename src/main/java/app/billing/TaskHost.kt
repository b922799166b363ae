/*
 * Runner gathers Runnables in a lock-free queue from any thread and runs them in posting order
 * when execute is called.
 */
package app.billing

import java.util.concurrent.ConcurrentLinkedQueue

/** Builds rows for expandable items and runs queued work through its [host]. */
class TaskHost {
    /** Queue of pending work; [execute] runs everything queued so far. */
    class Runner {
        private val tasks = ConcurrentLinkedQueue<Runnable>()

        fun post(task: Runnable) {
            tasks.add(task)
        }

        fun execute() {
            while (true) {
                // Tasks posted while execute runs, even by a running task, run in the same call; a
                // throwing task ends the loop and leaves the rest queued.
                val task = tasks.poll() ?: return
                task.run()
            }
        }
    }

    @JvmField
    val host = Runner()

    /** A fresh row for the node's data, shown by the given holder. */
    fun createItem(holder: ViewHolder, node: ExpandableNode): ExpandableNode =
        ExpandableNodeImpl(holder, node.data)
}
