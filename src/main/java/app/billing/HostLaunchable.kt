package app.billing

// Suspending block that runs `execute` on the task host's inner host.
class HostLaunchable(host: TaskHost) : SuspendBase(), Callback2<Any?, Any?, Any?> {
    /**
     * Exposed to Java as a plain field, without a getter.
     */
    @JvmField
    val host: TaskHost

    init {
        this.host = host
    }

    /**
     * The scope argument is never read.
     */
    override suspend fun invoke(scope: Any?) {
        this.host.host.execute()
    }
}
