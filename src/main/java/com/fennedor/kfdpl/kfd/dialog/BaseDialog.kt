package com.fennedor.kfdpl.kfd.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager

import com.avast.android.dialogs.fragment.SimpleDialogFragment

/** Base dialog that stops showing itself when no dialog has been created. */
open class BaseDialog : SimpleDialogFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (dialog == null) {
            showsDialog = false // no dialog exists, so don't try to show one
        }
        // The superclass reads showsDialog here to decide whether to attach a dialog, so the flag
        // must be set before this call.
        super.onActivityCreated(savedInstanceState)
    }

    class BaseDialogBuilder(
            context: Context,
            fragmentManager: FragmentManager,
            clazz: Class<out SimpleDialogFragment>
    ) : SimpleDialogFragment.SimpleDialogBuilder(context, fragmentManager, clazz)

    companion object {

        fun createBuilder(context: Context, fragmentManager: FragmentManager): BaseDialogBuilder {
            // Building BaseDialog makes shown dialogs keep this guard.
            return BaseDialogBuilder(context, fragmentManager, BaseDialog::class.java)
        }
    }
}
