package app.watch.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** Passes the current download progress to the callback, if there is one. */
class DownloadProgressJob(
    val onProgress: ((Int, Long, Long) -> Unit)?,
    val percent: Int,
    val downloaded: Ref.LongRef,
    val total: Long,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        onProgress?.invoke(
            percent,
            downloaded.element,
            total,
        )
}
