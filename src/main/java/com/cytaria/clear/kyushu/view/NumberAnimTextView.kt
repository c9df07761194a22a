package com.cytaria.clear.kyushu.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Counts from one number to another over a duration, keeping the decimals of the end number, with
 * a postfix; calls the end listener when the count is done.
 */
class NumberAnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var duration = 2000L
    private var postfix = ""
    private var onEnd: (() -> Unit)? = null
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setOnEndLisenter(listener: () -> Unit) {
        onEnd = listener
    }

    fun setNumberString(from: String, to: String) {
        val start = BigDecimal(from)
        val end = BigDecimal(to)
        val scale = end.scale().coerceAtLeast(0)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@NumberAnimTextView.duration
            addUpdateListener {
                val value = start + (end - start) * BigDecimal(it.animatedFraction.toString())
                text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfix
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            start()
        }
    }
}
