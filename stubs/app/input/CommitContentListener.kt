package app.input

import android.os.Bundle

/** Stand-in (stubs/) for androidx.core's InputConnectionCompat.OnCommitContentListener, as ListenerAdapter implements it. */
interface CommitContentListener {
    fun onCommitContent(inputContentInfoCompat: InputContentHolder, i: Int, bundle: Bundle?): Boolean
}
