package fading

import android.animation.ValueAnimator

/** Stand-in (stubs/) for recyclerview's FastScroller as its hide runnable (UiTask) reads it: show state and animator. */
class FadeAnimator(var state: Int, val animator: ValueAnimator)
