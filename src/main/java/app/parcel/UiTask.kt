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
        when (kind) {
            1 -> {
                val fade = target as FadeAnimator
                val state = fade.state
                val animator = fade.animator
                if (state != 1) {
                    if (state != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }
                fade.state = 3
                animator.setFloatValues(*floatArrayOf(animator.animatedValue as Float, 0.0f))
                animator.setDuration(500)
                animator.start()
            }
            2 -> {
                val layoutManager = target as StaggeredGridLayoutManager
                layoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
            }
            4 -> {
                val drawerHolder = target as DrawerHolder
                val wearableDrawer = drawerHolder.drawer as WearableNavigationDrawerView
                val controller = wearableDrawer.getController()
                controller.closeDrawer()
            }
            5 -> {
                val snapper = target as ScrollSnapper
                snapper.handler.removeCallbacks(snapper.snapRunnable)
                val scrollView = snapper.recyclerView.get() as NestedScrollView?
                if (scrollView != null) {
                    scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                    snapper.listener.onSettled(scrollView)
                }
            }
            6 -> {
                val snapper = target as ScrollSnapperNested
                snapper.handler.removeCallbacks(snapper.snapRunnable)
                val scrollView = snapper.recyclerView.get() as ScrollView?
                if (scrollView != null) {
                    scrollView.setOnScrollChangeListener(null)
                    snapper.listener.onSettled(scrollView)
                }
            }
            7 -> {
                val view = target as View
                view.setVisibility(View.GONE)
            }
            8 -> {
                val wearableDrawer = target as WearableNavigationDrawerView
                val controller = wearableDrawer.getController()
                controller.closeDrawer()
            }
            9 -> {
                val autoScroller = target as AutoScroller
                if (autoScroller.running) {
                    val needsStart = autoScroller.needsStart
                    val scroller = autoScroller.scroller
                    if (needsStart) {
                        autoScroller.needsStart = false
                        val time = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = time
                        scroller.endTime = -1L
                        scroller.lastTime = time
                        scroller.progress = 0.5f
                    }
                    if (scroller.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration || !autoScroller.canScroll()) {
                        autoScroller.running = false
                    } else {
                        if (autoScroller.needsCancelTouch) {
                            autoScroller.needsCancelTouch = false
                            val now = SystemClock.uptimeMillis()
                            val motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            autoScroller.view.onTouchEvent(motionEvent)
                            motionEvent.recycle()
                        }
                        if (scroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val time2 = AnimationUtils.currentAnimationTimeMillis()
                        val interpolationValue = scroller.interpolate(time2)
                        val delta = time2 - scroller.lastTime
                        scroller.lastTime = time2
                        val finalScroll = (delta * (interpolationValue * 4.0f + -4.0f * interpolationValue * interpolationValue) * scroller.scale).toInt()
                        autoScroller.scrollTarget.scrollListBy(finalScroll)
                        autoScroller.view.postOnAnimation(this)
                    }
                }
            }
            10 -> {
                val textInputLayout = target as TextInputLayout
                val iconView = textInputLayout.requireViewById<View>(com.google.android.material.R.id.text_input_end_icon)
                iconView.performClick()
                iconView.jumpDrawablesToCurrentState()
            }
            11 -> {
                val now = Calendar.getInstance()
                val timeText = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
                val activity = target as MainActivity
                activity.searchQuery.value = timeText
                val count = ++activity.retryCount
                if (count % 5 == 0) {
                    activity.updateStageInfo()
                }
                if (activity.retryCount % 6 == 0 && !activity.getSquadGroupId().isBlank()) {
                    activity.broadcastLocation()
                }
                activity.mainHandler.postDelayed(this, 1000L)
            }
            12 -> {
                // Advertise a queued relay beacon, or our own beacon, then reschedule.
                val mesh = target as BleMeshManager
                if (mesh.running) {
                    val queue = mesh.relayQueue
                    var beacon: ByteArray? = queue.poll()
                    if (beacon == null) {
                        val beaconData = mesh.lastBeacon
                        if (beaconData != null && !mesh.groupId.isBlank()) {
                            mesh.sequence = mesh.sequence + 1 and 255
                            beacon = BleMeshManager.buildBeacon(mesh.groupId, beaconData, 0, mesh.sequence)
                        }
                    }
                    if (beacon != null && mesh.hasPermissions()) {
                        val bluetoothAdapter = mesh.bluetoothAdapter
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                            try {
                                val advertiser = bluetoothAdapter.bluetoothLeAdvertiser
                                if (advertiser != null) {
                                    mesh.advertiser = advertiser
                                    if (mesh.advertising) {
                                        try {
                                            advertiser.stopAdvertising(mesh.advertiseCallback)
                                        } catch (ignored: Exception) {
                                        }
                                        mesh.advertising = false
                                    }
                                    val advertiseSettings = AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED).setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM).setConnectable(true).build()
                                    val advertiseData = AdvertiseData.Builder().setIncludeDeviceName(false).setIncludeTxPowerLevel(false).addManufacturerData(19782, beacon).build()
                                    val scanResponse = AdvertiseData.Builder().setIncludeDeviceName(false).addServiceUuid(ParcelUuid(BleMeshManager.SERVICE_UUID)).build()
                                    mesh.advertiser?.startAdvertising(advertiseSettings, advertiseData, scanResponse, mesh.advertiseCallback)
                                }
                            } catch (e: Exception) {
                                Log.w("WatchBleMesh", "Watch BLE advertise error: ${e.message}")
                            }
                        }
                    }
                    mesh.handler.postDelayed(this, 4500L)
                }
            }
            13 -> {
                val dragHelper = target as DragHelper
                dragHelper.setDragState(0)
            }
            14 -> {
                val callback = target as DrawerLayoutState
                val edgeSize = callback.dragHelper.edgeSize
                val gravity = callback.gravity
                val isLeft = gravity == Gravity.LEFT
                val drawerLayout = callback.drawer
                val peekingView: View?
                val targetXOffset: Int
                if (isLeft) {
                    peekingView = drawerLayout.d(Gravity.LEFT)
                    val offset = if (peekingView != null) -peekingView.width else 0
                    targetXOffset = edgeSize + offset
                } else {
                    peekingView = drawerLayout.d(Gravity.RIGHT)
                    targetXOffset = drawerLayout.width - edgeSize
                }
                if (peekingView != null && (isLeft && peekingView.left < targetXOffset || !isLeft && peekingView.left > targetXOffset) && drawerLayout.g(peekingView) == 0) {
                    val lp = peekingView.layoutParams as DrawerLayoutParams
                    callback.dragHelper.settleViewAt(peekingView, targetXOffset, peekingView.top)
                    lp.isPeeking = true
                    drawerLayout.invalidate()
                    val otherDrawer = if (gravity != Gravity.LEFT) Gravity.LEFT else Gravity.RIGHT
                    val oppositeDrawer = drawerLayout.d(otherDrawer)
                    if (oppositeDrawer != null) {
                        drawerLayout.b(oppositeDrawer, true)
                    }
                    if (!drawerLayout.y) {
                        // Cancel any touch in progress on the children.
                        val now = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        val childCount = drawerLayout.childCount
                        var index = 0
                        while (index < childCount) {
                            val child = drawerLayout.getChildAt(index)
                            child.dispatchTouchEvent(cancelEvent)
                            index += 1
                        }
                        cancelEvent.recycle()
                        drawerLayout.y = true
                    }
                }
            }
            15 -> {
                val listView = target as HoverListView
                listView.pendingHover = null
                listView.drawableStateChanged()
            }
            else -> {
                val toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }
        }
    }
}
