/*
 * Requests a set of runtime permissions through the androidx request-permissions intent action and
 * turns the reply into a map from permission name to granted flag. The input is cast to
 * Array<String> in both createIntent and getSynchronousResult. getSynchronousResult returns the
 * SynchronousResult type from ActivityResultContract, where a non-null answer stands in for a
 * launch and null means createIntent's intent is needed. parseResult then reads the permissions
 * and grant codes back from the returned intent's extras.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

class PermissionsContract : IntentFactory() {
    override fun createIntent(context: Context, input: Any?): Intent {
        // Unchecked cast: anything other than a string array here throws ClassCastException.
        val strInput = input as Array<String>
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strInput)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Any?
    ): SynchronousResult<Map<String, Boolean>>? {
        val strInput = input as Array<String>
        // An empty request is answered at once with an empty map, without building an intent.
        if (strInput.isEmpty()) return SynchronousResult(emptyMap())

        // For example, with CAMERA granted and RECORD_AUDIO denied, any() is true, so null is
        // returned.
        return if (strInput.any {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }) {
            // Pre-check permissions so we can act like we've already received the
            // results.
            null
        } else SynchronousResult(strInput.associateWith { true })
        // Since everything is already granted, act like every permission's result is
        // granted
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Any? {
        var mapOf: Map<String?, Boolean>
        // A cancelled request or a null intent gives an empty map rather than a map of denials.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val permissions = intent.getStringArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS"
            )
            val grantResults = intent.getIntArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
            )

            mapOf = when {
                // zip stops at the shorter array, and toMap keeps the last value for a repeated
                // name; for example, permissions [A, B] with codes [0, -1] give {A=true, B=false}.
                grantResults != null && permissions != null -> {
                    permissions.asList()
                        .zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED })
                        .toMap()
                }

                else -> emptyMap()
            }
        } else mapOf = emptyMap()

        return mapOf
    }
}
