package app.watch.ui

// ═══════════════════════════════════════════════════════════════════════════════
// UPDATE INFO
// ═══════════════════════════════════════════════════════════════════════════════

data class WatchUpdateInfo(
    val versionCode: Long,
    val versionName: String,
    val downloadUrl: String,
    val releaseNotes: String,
    val publishedAt: Long,
)
