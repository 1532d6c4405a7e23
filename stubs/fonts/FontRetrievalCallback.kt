package fonts

/** Stand-in (stubs/): the name DispatchTask gives androidx.core's ResourcesCompat.FontCallback. */
typealias FontRetrievalCallback = androidx.core.content.res.ResourcesCompat.FontCallback
