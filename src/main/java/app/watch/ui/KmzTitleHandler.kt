/*
 * A two-string callback that forwards to the activity's festival setup, passing kmz first, then
 * title, then null.
 */
package app.watch.ui

import com.example.mapfest2.watch.presentation.MainActivity

private class KmzTitleHandler(private val activity: MainActivity) : Function2<String, String, Unit> {
                override fun invoke(title: String, kmz: String) {
                    activity.applyFestivalSetup(kmz, title, null)
                }
            }
