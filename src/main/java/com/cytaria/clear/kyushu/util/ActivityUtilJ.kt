package com.cytaria.clear.kyushu.util

import android.app.Activity
import java.util.Stack

/** The stack of the app's activities: added on resume, taken off when destroyed. */
class ActivityUtilJ private constructor() {
    val activityStack = Stack<Activity>()

    companion object {
        private val instance = ActivityUtilJ()
        fun getInstance(): ActivityUtilJ = instance
    }

    fun addActivity(activity: Activity) {
        if (!activityStack.contains(activity)) activityStack.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
    }
}
