/*
 * Attaches an end callback and returns the same animator, so calls can chain.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

/**
 * Runs [onEnd] when the view animation ends.
 */
fun addEndListener(animator: ViewPropertyAnimator, onEnd: () -> Unit): ViewPropertyAnimator =
    animator.setListener(object : AnimatorListenerAdapter() {
        // onAnimationEnd also runs after a cancel, so onEnd fires whether the animation finished
        // or was cancelled.
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    })
