package app.watch.ui

import com.example.mapfest2.watch.presentation.MainActivity

private class KmzTitleHandler(private val activity: MainActivity) : Function2<String, String, Unit> {
                override fun invoke(kmz: String, title: String) {
                    // Only kmz and title are forwarded, and the third argument is always null.
                    activity.setFestival(kmz, title, null)
                }
            }
