/*
 * Shows the installed version name and build number in small gray text, with fixed fallbacks when
 * the lookup fails.
 */
package app.watch.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
internal fun RowScope.VersionLabel(context: Context) {
    val currentVersion = try {
        // The name fallback covers both a null versionName and a lookup that throws.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.1.9"
    } catch (e: Exception) {
        "1.1.9"
    }
    // Package info is fetched a second time here, and only this failure is logged.
    val currentVersionCode = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: Exception) {
        android.util.Log.e("WatchUpdateManager", "Error resolving watch version code: ${e.message}")
        40L
    }
    Text(
        text = "MapFest Watch v$currentVersion (Build $currentVersionCode)",
        color = Color.Gray,
        fontSize = 8.5.sp
    )
}
