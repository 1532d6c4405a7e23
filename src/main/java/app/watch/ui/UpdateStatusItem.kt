/*
 * Shows the watch app's version and runs its update flow as a single list chip whose look is
 * picked by a status string. A check runs once when the item enters composition, and again on a
 * tap while the chip is idle or upToDate. Tapping the available chip downloads the APK, tracks its
 * progress, passes the file to WatchHelpers.installWatchApk and returns to available. All state is
 * remembered only while the item stays composed, and coroutines from rememberCoroutineScope are
 * cancelled when it leaves.
 */
package app.watch.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.Text
import app.watch.health.WatchHelpers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Version badge and OTA updater status item for Wear OS.
 */
@Composable
fun ScalingLazyListItemScope.UpdateStatusItem() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Only the five listed values are ever assigned. The when below matches checking, available
    // and downloading by name, and idle, upToDate or any other value falls to its else chip.
    var status by remember { mutableStateOf("idle") } // "idle", "checking", "available", "downloading", "upToDate"
    var updateInfo by remember { mutableStateOf<WatchUpdateInfo?>(null) }
    // Percent as reported by the download callback; it is reset to 0 before each download.
    var downloadProgress by remember { mutableStateOf(0) }
    // Set only after a download returns a file, so it stays empty until the first download
    // completes.
    var downloadedFilePath by remember { mutableStateOf("") }

    // The Unit key makes this run once each time the item enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        status = "checking"
        try {
            val result = withContext(Dispatchers.IO) {
                WatchUpdateFetcher(context).fetch()
            }
            // An update needs both first true and a non-null second. A check that fetched no
            // record (a null second) or threw goes back to idle, not to upToDate.
            if (result.first && result.second != null) {
                updateInfo = result.second
                status = "available"
            } else {
                status = if (result.second != null) "upToDate" else "idle"
            }
        } catch (e: Exception) {
            status = "idle"
        }
    }

    when (status) {
        "checking" -> {
            // The empty onClick ignores taps while a check runs, so this chip cannot start a
            // second check.
            Chip(
                onClick = { },
                label = { 
                    Text(
                        text = "🔄 Checking watch updates...", 
                        color = Color.White, 
                        fontSize = 10.sp
                    ) 
                },
                colors = ChipDefaults.primaryChipColors(),
                modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
                secondaryLabel = {
                    androidx.wear.compose.material.CircularProgressIndicator(
                        modifier = Modifier.padding(2.dp),
                        indicatorColor = NeonBlue
                    )
                }
            )
        }
        "available" -> {
            // For example, a versionName of "2.0" gives "⚡ Update to v2.0"; a missing record or a
            // null versionName gives the plain text.
            val label = updateInfo?.versionName?.let { "⚡ Update to v$it" } ?: "Update Available"
            Chip(
                onClick = {
                    val info = updateInfo
                    if (info != null) {
                        // The record is taken at tap time, so the coroutine keeps using it even if
                        // updateInfo changes later. A null record makes the tap do nothing.
                        scope.launch {
                            // Switching status first swaps in the downloading chip, which ignores
                            // taps, so the same download cannot be started twice from it.
                            status = "downloading"
                            downloadProgress = 0
                            // Runs downloadWatchApk on IO. Its callback stores the first argument
                            // as the percent and ignores the other two, and a null result gives a
                            // null path.
                            val path = withContext(Dispatchers.IO) {
                                downloadWatchApk(info.downloadUrl, context) { prog, _, _ ->
                                    downloadProgress = prog
                                }?.path
                            }
                            // Both branches return to available, so after a finished install or a
                            // failed download the update chip is ready for another tap.
                            if (path != null) {
                                downloadedFilePath = path
                                WatchHelpers.installWatchApk(context, File(path), info.versionName)
                                status = "available"
                            } else {
                                status = "available"
                            }
                        }
                    }
                },
                label = { 
                    Text(
                        text = label, 
                        color = Color.White, 
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    ) 
                },
                colors = ChipDefaults.chipColors(backgroundColor = Color(0xFF00E676)),
                modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
                secondaryLabel = {
                    androidx.wear.compose.material.Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = "Update Installer",
                        tint = Color.White,
                        modifier = Modifier.size(16.dp).padding(1.dp)
                    )
                }
            )
        }
        "downloading" -> {
            // Taps are ignored here too. The label rereads downloadProgress on each recomposition;
            // for example, a callback value of 42 shows "Downloading: 42%". The subtitle shows
            // downloadedFilePath, which is only set after a download returns, so it holds an
            // earlier path or is empty.
            Chip(
                onClick = { },
                label = { 
                    Text(
                        text = "⌚ Downloading: $downloadProgress%", 
                        color = Color.White, 
                        fontSize = 9.sp,
                        fontWeight = FontWeight.SemiBold
                    ) 
                },
                colors = ChipDefaults.chipColors(backgroundColor = Color(0xFF1A237E)),
                modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
                secondaryLabel = {
                    Text(text = downloadedFilePath, color = Color.Gray, fontSize = 9.sp)
                }
            )
        }
        else -> {
            // Covers idle and upToDate. A tap sets checking at once, so the checking chip replaces
            // this one before the fetch starts; the check then reruns in the item's scope.
            Chip(
                onClick = {
                    status = "checking"
                    scope.launch {
                        // This follows the same rule as the startup check: first true and a
                        // non-null second give available, a failed check idle, and the rest upToDate.
                        try {
                            val result = withContext(Dispatchers.IO) {
                                WatchUpdateFetcher(context).fetch()
                            }
                            if (result.first && result.second != null) {
                                updateInfo = result.second
                                status = "available"
                            } else {
                                status = if (result.second != null) "upToDate" else "idle"
                            }
                        } catch (e: Exception) {
                            status = "idle"
                        }
                    }
                },
                label = { 
                    Text(
                        text = if (status == "upToDate") "✔ Up to Date" else "🔄 Check for Updates", 
                        color = if (status == "upToDate") Color(0xFF69F0AE) else Color.White, 
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    ) 
                },
                modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
                secondaryLabel = {
                    Text(
                        text = "v${getAppVersionName(context)}",
                        color = NeonBlue,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            )
        }
    }
}

/**
 * Cyan accent shared by the checking spinner and the version subtitle.
 */
private val NeonBlue = Color(0xFF00E5FF)

/**
 * Reads the installed package's versionName. A null name or any exception from the lookup yields
 * the same fixed fallback string.
 */
private fun getAppVersionName(context: Context): String =
    try { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.1.9" } catch (e: Exception) { "1.1.9" }
