/*
 * Runs a single deferred UI step chosen by an integer kind, casting the stored target to the type
 * that kind expects. Each run() call executes just one branch. Kinds 9 and 12 repost this same
 * object and stop once their running flag is false, while kind 11 reposts itself unconditionally
 * every second. A target of the wrong type fails with a ClassCastException at the cast, and every
 * kind not listed falls through to the Toolbar branch.
 */
package app.parcel

import android.os.ParcelUuid
import android.os.SystemClock
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import androidx.wear.widget.drawer.WearableNavigationDrawerView
import app.watch.ui.BleMeshManager
import com.example.mapfest2.watch.presentation.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import fading.FadeAnimator
import scrolling.AutoScroller
import drag.DragHelper
import drawers.DrawerLayoutParams
import drawers.DrawerLayoutState
import widgets.HoverListView
import watch.tasks.DrawerHolder
import wearui.ScrollSnapper
import wearui.ScrollSnapperNested

// Runs one of several deferred UI actions, selected by kind.
class UiTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 0 and 3 have no branch of their own, so they reach the final else and need a
        // Toolbar target.
        when (kind) {
            1 -> {
                val typedSheet = target as FadeAnimator
                val state = typedSheet.state
                val animator = typedSheet.animator
                // State 1 cancels the running animation first, state 2 fades without cancelling,
                // and any other state returns at once.
                if (state != 1) {
                    if (state != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }
                // Setting state 3 before starting means a repeated run of this kind returns early
                // instead of restarting the fade.
                typedSheet.state = 3
                // The fade runs from the value currently shown down to 0 over 500 ms, so an
                // interrupted animation continues from where it stood instead of jumping.
                // animatedValue must be a Float or the cast throws.
                animator.setFloatValues(*floatArrayOf(animator.animatedValue as Float, 0.0f))
                animator.setDuration(500)
                animator.start()
            }
            2 -> {
                val typedSheet = target as StaggeredGridLayoutManager
                // Feeds an idle scroll-state change to the layout manager without a real scroll
                // event.
                typedSheet.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
            }
            4 -> {
                val drawerHolder = target as DrawerHolder
                // The holder's drawer must be a WearableNavigationDrawerView. Closing goes through
                // its controller, as in kind 8, but is reached through DrawerHolder.
                val wearableDrawer = drawerHolder.drawer as WearableNavigationDrawerView
                val controller = wearableDrawer.getController()
                controller.closeDrawer()
            }
            5 -> {
                val typedSheet = target as ScrollSnapper
                // The pending snap callback is removed first so it cannot fire after the view has
                // settled.
                typedSheet.handler.removeCallbacks(typedSheet.snapRunnable)
                // If the reference yields null, nothing further happens and no settle callback is
                // sent.
                val scrollView = typedSheet.recyclerView.get() as NestedScrollView?
                if (scrollView != null) {
                    // Clearing the scroll listener means later scroll changes on this view no
                    // longer reach the snapper.
                    scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                    typedSheet.listener.onSettled(scrollView)
                }
            }
            6 -> {
                val typedSheet = target as ScrollSnapperNested
                // Same steps as kind 5, but for a platform ScrollView.
                typedSheet.handler.removeCallbacks(typedSheet.snapRunnable)
                val scrollView = typedSheet.recyclerView.get() as ScrollView?
                if (scrollView != null) {
                    scrollView.setOnScrollChangeListener(null)
                    typedSheet.listener.onSettled(scrollView)
                }
            }
            7 -> {
                val typedSheet = target as View
                // GONE also removes the view from layout, not just from sight.
                typedSheet.setVisibility(View.GONE)
            }
            8 -> {
                val wearableDrawer = target as WearableNavigationDrawerView
                val controller = wearableDrawer.getController()
                controller.closeDrawer()
            }
            9 -> {
                val typedSheet = target as AutoScroller
                // Once running is false, nothing runs and nothing is reposted, which ends the
                // frame loop.
                if (typedSheet.running) {
                    val needsStart = typedSheet.needsStart
                    val scroller = typedSheet.scroller
                    // On the first frame after a start request, the scroller clock is reset.
                    // endTime -1 means no stop has been requested, and lastTime equals startTime,
                    // so the first delta is near zero.
                    if (needsStart) {
                        typedSheet.needsStart = false
                        val time = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = time
                        scroller.endTime = -1L
                        scroller.lastTime = time
                        scroller.progress = 0.5f
                    }
                    // Scrolling stops when a requested end (endTime > 0) is older than the
                    // ramp-down duration, or when canScroll() returns false.
                    if (scroller.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration || !typedSheet.canScroll()) {
                        typedSheet.running = false
                    } else {
                        // One synthetic ACTION_CANCEL is sent to the view the first time through
                        // after needsCancelTouch is set, and the event is recycled right after.
                        if (typedSheet.needsCancelTouch) {
                            typedSheet.needsCancelTouch = false
                            val now = SystemClock.uptimeMillis()
                            val motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            typedSheet.view.onTouchEvent(motionEvent)
                            motionEvent.recycle()
                        }
                        // lastTime is 0 only if the start block never ran, and this guard reports
                        // that case as an error.
                        if (scroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val time2 = AnimationUtils.currentAnimationTimeMillis()
                        val interpolationValue = scroller.interpolate(time2)
                        val delta = time2 - scroller.lastTime
                        scroller.lastTime = time2
                        // Distance is elapsed ms × (4v − 4v²) × scale. The factor is 0 at v=0 and
                        // v=1 and peaks at 1 when v=0.5. With delta 16, v 0.5 and scale 2 the list
                        // moves 32 px, and with v 0.25 it moves 16×0.75×2 = 24 px. toInt truncates
                        // toward zero.
                        val finalScroll = (delta * (interpolationValue * 4.0f + -4.0f * interpolationValue * interpolationValue) * scroller.scale).toInt()
                        typedSheet.scrollTarget.scrollListBy(finalScroll)
                        // Reposting on the next animation frame keeps the loop going while running
                        // stays true.
                        typedSheet.view.postOnAnimation(this)
                    }
                }
            }
            10 -> {
                val typedSheet = target as TextInputLayout
                // requireViewById throws if the layout has no end-icon view.
                // jumpDrawablesToCurrentState ends drawable transitions at once, so the
                // programmatic click shows no animated press.
                val iconView = typedSheet.requireViewById<View>(com.google.android.material.R.id.text_input_end_icon)
                iconView.performClick()
                iconView.jumpDrawablesToCurrentState()
            }
            11 -> {
                val afterTime = Calendar.getInstance()
                // Formats the current local time as zero-padded 24-hour HH:mm, so 9:05 am becomes
                // 09:05.
                val timeTxt = String.format("%02d:%02d", afterTime.get(Calendar.HOUR_OF_DAY), afterTime.get(Calendar.MINUTE))
                val typedSheet = target as MainActivity
                typedSheet.searchQuery.value = timeTxt
                // retryCount grows by one per tick. Every fifth tick refreshes stage info and
                // every sixth broadcasts location, so tick 30 does both and tick 12 only
                // broadcasts.
                val count = ++typedSheet.retryCount
                if (count % 5 == 0) {
                    typedSheet.updateStageInfo()
                }
                // The location broadcast is skipped while the squad group id is blank.
                if (typedSheet.retryCount % 6 == 0 && !typedSheet.getSquadGroupId().isBlank()) {
                    typedSheet.broadcastLocation()
                }
                // This branch has no exit condition, so the one-second tick continues until the
                // callback is removed from mainHandler.
                typedSheet.mainHandler.postDelayed(this, 1000L)
            }
            12 -> {
                // Advertise a queued relay beacon, or our own beacon, then reschedule.
                val typedSheet = target as BleMeshManager
                if (typedSheet.running) {
                    val queue = typedSheet.relayQueue
                    // A queued relay beacon takes priority. The device's own beacon is built only
                    // when poll() returns null because the queue is empty.
                    var beacon: ByteArray? = queue.poll()
                    if (beacon == null) {
                        val beaconData = typedSheet.lastBeacon
                        // Both a last beacon and a non-blank group id are required. Otherwise
                        // nothing is advertised this round, but the loop still reposts.
                        if (beaconData != null && !typedSheet.groupId.isBlank()) {
                            // The sequence wraps within 0..255 because `and 255` applies after
                            // `+`, so 41 becomes 42 and 255 becomes 0.
                            typedSheet.sequence = typedSheet.sequence + 1 and 255
                            beacon = BleMeshManager.buildBeacon(typedSheet.groupId, beaconData, 0, typedSheet.sequence)
                        }
                    }
                    if (beacon != null && typedSheet.hasPermissions()) {
                        val bluetoothAdapter = typedSheet.bluetoothAdapter
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                            try {
                                val advertiser = bluetoothAdapter.bluetoothLeAdvertiser
                                if (advertiser != null) {
                                    typedSheet.advertiser = advertiser
                                    // Any earlier advertisement is stopped before the new one
                                    // starts, because the same callback object is reused. Stop
                                    // failures are ignored and the flag is cleared regardless.
                                    if (typedSheet.advertising) {
                                        try {
                                            advertiser.stopAdvertising(typedSheet.advertiseCallback)
                                        } catch (ignored: Exception) {
                                        }
                                        typedSheet.advertising = false
                                    }
                                    val advertiseSettings = AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED).setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM).setConnectable(true).build()
                                    // The beacon bytes go out as manufacturer data in the main
                                    // packet, while the service UUID goes in the scan response,
                                    // the third argument to startAdvertising.
                                    val advertiseData = AdvertiseData.Builder().setIncludeDeviceName(false).setIncludeTxPowerLevel(false).addManufacturerData(19782, beacon).build()
                                    val advertiseData2 = AdvertiseData.Builder().setIncludeDeviceName(false).addServiceUuid(ParcelUuid(BleMeshManager.SERVICE_UUID)).build()
                                    val checker = typedSheet.advertiser
                                    checker?.startAdvertising(advertiseSettings, advertiseData, advertiseData2, typedSheet.advertiseCallback)
                                }
                            } catch (e: Exception) {
                                Log.w("WatchBleMesh", "Watch BLE advertise error: ${e.message}")
                            }
                        }
                    }
                    // Reposts every 4.5 s whether or not anything was advertised, so at most one
                    // relay or own beacon goes out per interval until running becomes false.
                    typedSheet.handler.postDelayed(this, 4500L)
                }
            }
            13 -> {
                val typedSheet = target as DragHelper
                typedSheet.setDragState(0)
            }
            14 -> {
                val typedSheet = target as DrawerLayoutState
                val edgeSize = typedSheet.dragHelper.edgeSize
                val gravity = typedSheet.gravity
                // Only exactly Gravity.LEFT counts as left. Any other gravity value, including
                // START, is handled as the right drawer.
                val isLeft = gravity == Gravity.LEFT
                val dl = typedSheet.drawer
                val peekingView: View?
                val targetXOffset: Int
                if (isLeft) {
                    peekingView = dl.d(Gravity.LEFT)
                    // The left target is edgeSize minus the drawer width, e.g. edge 20 and width
                    // 300 give −280. With no drawer, the condition below fails anyway.
                    val offset = if (peekingView != null) -peekingView.width else 0
                    targetXOffset = edgeSize + offset
                } else {
                    peekingView = dl.d(Gravity.RIGHT)
                    // The right target is the container width minus edgeSize, e.g. 1080 − 20 =
                    // 1060.
                    targetXOffset = dl.width - edgeSize
                }
                // The drawer peeks only when it sits further hidden than the target (left of it
                // for a left drawer, right of it for a right drawer) and dl.g returns 0 for it.
                // Otherwise nothing changes.
                if (peekingView != null && (isLeft && peekingView.left < targetXOffset || !isLeft && peekingView.left > targetXOffset) && dl.g(peekingView) == 0) {
                    val lp = peekingView.layoutParams as DrawerLayoutParams
                    // settleViewAt moves the drawer to the target x and keeps its current top.
                    // isPeeking is then set on its layout params.
                    typedSheet.dragHelper.settleViewAt(peekingView, targetXOffset, peekingView.top)
                    lp.isPeeking = true
                    dl.invalidate()
                    val otherDrawer = if (gravity != Gravity.LEFT) Gravity.LEFT else Gravity.RIGHT
                    val oppositeDrawer = dl.d(otherDrawer)
                    if (oppositeDrawer != null) {
                        dl.b(oppositeDrawer, true)
                    }
                    // The flag is checked before and set after the cancel pass, so later peeks
                    // skip it while it stays true. One event object goes to every child and is
                    // recycled once.
                    if (!dl.y) {
                        // Cancel any touch in progress on the children.
                        val clock = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(clock, clock, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        val childCount = dl.childCount
                        var index = 0
                        while (index < childCount) {
                            val child = dl.getChildAt(index)
                            child.dispatchTouchEvent(cancelEvent)
                            index += 1
                        }
                        cancelEvent.recycle()
                        dl.y = true
                    }
                }
            }
            15 -> {
                val typedSheet = target as HoverListView
                // pendingHover is cleared before drawableStateChanged, so the recomputed drawable
                // state no longer includes the pending hover.
                typedSheet.pendingHover = null
                typedSheet.drawableStateChanged()
            }
            else -> {
                val typedSheet = target as Toolbar
                // Any kind not matched above lands here and must carry a Toolbar.
                typedSheet.showOverflowMenu()
            }
        }
    }
}
