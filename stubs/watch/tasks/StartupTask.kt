package watch.tasks

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/** Stand-in (stubs/) for profileinstaller's delayed writeInBackground runnable, as DispatchTask posts it. */
class StartupTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        Thread { ProfileInstaller.writeProfile(context) }.start()
    }
}
