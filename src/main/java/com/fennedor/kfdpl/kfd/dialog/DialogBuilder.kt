package com.fennedor.kfdpl.kfd.dialog

import android.app.Activity

object DialogBuilder {

    /**
     * A dialog can be shown only on an activity that is neither finishing nor destroyed.
     */
    fun isDialogShowAvailable(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
