package app.result

/** Stand-in (stubs/) for androidx.activity's ActivityResultContract.SynchronousResult, the base IntentFactory returns. */
open class IntentResult
