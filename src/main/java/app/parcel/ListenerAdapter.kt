/*
 * Adapts one target object to several Android and Wear callback interfaces. Each callback casts
 * the target to the type it needs, and some callbacks choose that type by kind. The caller must
 * pair the target with a kind that matches the callback it registers, because a mismatch fails
 * with a ClassCastException only when the callback runs. The callbacks cover permission results,
 * tile timeline clocks and layout updates, protolayout load actions, task success, and image
 * content committed from an input method.
 */
package app.parcel

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.wear.protolayout.proto.ResourceProto
import androidx.wear.protolayout.proto.StateProto
import androidx.wear.protolayout.proto.TimelineProto
import androidx.wear.protolayout.renderer.impl.ProtoLayoutViewInstance
import androidx.wear.protolayout.renderer.inflater.ProtoLayoutInflater
import androidx.wear.tiles.timeline.TilesTimelineManager
import androidx.wear.tiles.timeline.internal.TilesTimelineManagerInternal
import androidx.core.view.ContentInfoCompat.Builder as PlatformContentBuilder
import app.function.Mapper
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import app.watch.ui.ActivityActionHandler
import app.watch.ui.NavCoordsSender
import app.watch.ui.NodeMessageSender
import com.example.mapfest2.watch.presentation.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import watch.tasks.DrawerHolder

class ListenerAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    Mapper, ProtoLayoutInflater.LoadActionListener,
    TilesTimelineManagerInternal.Clock, TilesTimelineManagerInternal.Listener,
    InputConnectionCompat.OnCommitContentListener, OnSuccessListener<Any?>, ActivityResultCallback<Map<String, Boolean>> {

    /**
     * Location updates start if either fine or coarse location was granted. A permission missing
     * from the map counts as denied, because the lookup gives null, which does not equal true.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        val main = target as MainActivity
        val fine = result[android.Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarse = result[android.Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (fine || coarse) main.startLocationUpdates()

        val act = result[android.Manifest.permission.ACTIVITY_RECOGNITION] == true
        if (act) main.healthManager?.startActivityTracking()

        // The mesh starts only when it exists, is enabled, and reports that it holds its own
        // permissions.
        if (main.bleMeshManager != null && main.isBleMeshEnabled()) {
            if (main.bleMeshManager?.hasPermissions() == true) {
                main.bleMeshManager?.start()
            }
        }
    }

    override fun apply(input: Any?): Any? {
        // Expects a ViewGroup target and a null
        // input.
        return when (kind) {
            else -> (target as ViewGroup).getChildAt(0)
        }
    }

    override fun getCurrentTimeMillis(): Long {
        return (target as TilesTimelineManager.Clock).getCurrentTimeMillis()
    }

    override fun onSuccess(callback: Any?) {
        // The kind picks which handler type receives the result. Kinds 18 and 19 expect the result
        // to be a list of wearable nodes, and every kind not listed here goes to a
        // NodeMessageSender.
        when (kind) {
            11 -> {
                (target as DrawerHolder).invoke(callback)
            }
            13, 16, 17 -> {
                (target as ActivityActionHandler).invoke(callback)
            }
            18, 19 -> {
                (target as NavCoordsSender).invoke(callback as List<com.google.android.gms.wearable.Node>)
            }
            else -> {
                (target as NodeMessageSender).invoke(callback)
            }
        }
    }

    override fun onClick(req: StateProto.State) {
        return (target as ProtoLayoutViewInstance.LoadActionListener).onClick(req)
    }

    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        flags: Int,
        bundle: Bundle?,
    ): Boolean {
        var extras = bundle
        // Flag bit 1 asks for read permission on the content before it is passed on
        if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            // Permission is requested before the content URI is used. If the request throws, the
            // commit is refused and no content is delivered.
            try {
                (inputContentInfoCompat.unwrap() as InputContentInfo).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = inputContentInfoCompat.unwrap() as InputContentInfo
            // The caller's bundle is copied rather than changed, and the copy then carries the raw
            // InputContentInfo under a fixed key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val contentInfo = inputContentInfoCompat.unwrap() as InputContentInfo
        // The commit becomes a single-item clip built from the content's description and URI,
        // tagged as coming from an input method.
        val clip = ClipData(
            contentInfo.description,
            ClipData.Item(contentInfo.contentUri)
        )
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PlatformContentBuilder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            compatBuilder.setClip(clip)
            compatBuilder.setSource(ContentInfoCompat.SOURCE_INPUT_METHOD)
            compatBuilder
        }
        builder.setLinkUri(contentInfo.linkUri)
        builder.setExtras(extras)
        val payload = builder.build()
        // performReceiveContent returns whatever part the view did not consume, so null means the
        // edit text took all of it and the commit reports success.
        return ViewCompat.performReceiveContent(target as AppCompatEditText, payload) == null
    }

    override fun onLayoutUpdate(i: Int, index: TimelineProto.TimelineEntry) {
        // Kind 7 forwards to a TilesTimelineManager.Listener and any other kind to a
        // LayoutUpdateListener, passing only the entry's layout.
        when (kind) {
            7 -> {
                (target as TilesTimelineManager.Listener).onLayoutUpdate(i, index.layout)
            }
            else -> {
                (target as TilesTimelineManager.LayoutUpdateListener).onLayoutUpdate(i, index.layout)
            }
        }
    }
}
