/*
 * Registers each list collaborator as a Koin single, created on first lookup and shared
 * afterwards.
 */
package bitpit.launcher.core

import app.billing.Cache
import app.billing.Controller
import app.billing.ExpandableManager
import app.billing.ExpandableState
import app.billing.Repository
import app.billing.Session
import app.billing.TaskHost
import org.koin.dsl.module

/** The collaborators of the item lists, one of each for the whole program. */
val itemModule = module {
    single { Session() }
    single { Repository() }
    single { ExpandableState() }
    single { Cache() }
    single { ExpandableManager() }
    single { TaskHost() }
    // get() resolves Controller's argument by type from the container; without a matching
    // definition, creating Controller fails.
    single { Controller(get()) }
}
