package result

import app.result.IntentResult

/** Stand-in (stubs/) for androidx.activity's ActivityResultContract.SynchronousResult, as PermissionsContract builds it. */
class SynchronousResult<T>(val value: T) : IntentResult()
