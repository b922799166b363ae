package app.billing

/** The launcher's app-wide state, one per program (registered in widgetModule). */
class AppStateStore
