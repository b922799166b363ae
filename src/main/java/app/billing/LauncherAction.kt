package app.billing

/** Something the launcher is asked to do, sent through the host's action stream. */
interface LauncherAction
