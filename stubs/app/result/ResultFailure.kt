package app.result

/** Stand-in (stubs/) for Kotlin stdlib's internal kotlin.Result.Failure. */
class ResultFailure(val exception: Throwable)
