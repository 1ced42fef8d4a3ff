/*
 * Shows a five-star rating prompt with two buttons, and controls how often it appears using
 * timestamps kept in TimeSharedPreferences. showIfCan updates the rate-action key, then canShow
 * compares it with the last-showed key. Every exit path pushes the last-showed key into the
 * future: "Zrobione" and any star tap move it 40 days ahead, and "Później" moves it 14 days ahead.
 * A star tap lights the stars up to the tapped one. Four or five stars open the store page; fewer
 * open e-mail.
 */
package com.fennedor.kfdpl.kfd.dialog

import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.avast.android.dialogs.core.BaseDialogFragment
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.helper.DeepLinkManager
import com.fennedor.kfdpl.kfd.shared.TimeSharedPreferences

import java.util.concurrent.TimeUnit

class RateDialog : BaseDialog(), View.OnClickListener {

    companion object {

        private const val NUMBER_OF_STARS = 5
        /**
         * Used twice: as the extra gap canShow adds on top of the last-showed time, and as the
         * delay written by "Później".
         */
        val PERIOD_SHOW_DIALOG = TimeUnit.DAYS.toMillis(14)
        /**
         * Delay written after any star tap or "Zrobione", so a rating keeps the prompt away longer
         * than a deferral does.
         */
        val PERIOD_AFTER_RATE = TimeUnit.DAYS.toMillis(40)
        private val TAG = RateDialog::class.java.simpleName

        /**
         * The rate-action key is written before canShow runs, so the check always reads the value
         * just stored.
         */
        fun showIfCan(activity: FragmentActivity) {
            TimeSharedPreferences.change().setKey(TimeSharedPreferences.KEY_LAST_RATE_ACTION)
            if (canShow()) {
                show(activity)
            }
        }

        private fun canShow(): Boolean {
            val lastShowedDialog = TimeSharedPreferences.getLastTime(TimeSharedPreferences.KEY_LAST_SHOWED_RATE_DIALOG)
            val lastRateAction = TimeSharedPreferences.getLastTime(TimeSharedPreferences.KEY_LAST_RATE_ACTION)
            // Example: "Później" stores now + 14 days, so the dialog qualifies again only once the
            // rate-action time passes that stored value plus another 14 days, which is 28 days
            // after the tap.
            return lastRateAction > PERIOD_SHOW_DIALOG + lastShowedDialog
        }

        private fun show(activity: FragmentActivity) {
            // The tag lookup stops a second copy from stacking when one is already attached.
            if (activity.supportFragmentManager.findFragmentByTag(TAG) == null) {
                if (DialogBuilder.isDialogShowAvailable(activity)) {
                    try {
                        // An IllegalStateException from show is swallowed, so a failed show leaves
                        // the caller running without the dialog.
                        RateDialog().show(activity.supportFragmentManager, TAG)
                    } catch (e: IllegalStateException) {
                    }
                }
            }
        }
    }

    /**
     * Filled by setStars in the same order as imageViewIds, so index 3 and index 4 are the fourth
     * and fifth stars that onClick checks.
     */
    private val imageViewStars = arrayOfNulls<ImageView>(NUMBER_OF_STARS)
    private val imageViewIds = intArrayOf(R.id.imageViewStar1,
            R.id.imageViewStar2,
            R.id.imageViewStar3,
            R.id.imageViewStar4,
            R.id.imageViewStar5)

    /**
     * Both buttons write a future last-showed time before dismissing. The inflated view needs
     * activity to be set when build runs.
     */
    override fun build(builder: BaseDialogFragment.Builder): BaseDialogFragment.Builder {
        builder.setPositiveButton("Zrobione", object : View.OnClickListener {
            override fun onClick(v: View) {
                TimeSharedPreferences
                        .change()
                        .setKey(TimeSharedPreferences.KEY_LAST_SHOWED_RATE_DIALOG,
                                System.currentTimeMillis() + PERIOD_AFTER_RATE)
                dismiss()
            }
        })

        builder.setNegativeButton("Później", object : View.OnClickListener {
            override fun onClick(v: View) {
                TimeSharedPreferences
                        .change()
                        .setKey(TimeSharedPreferences.KEY_LAST_SHOWED_RATE_DIALOG,
                                System.currentTimeMillis() + PERIOD_SHOW_DIALOG)
                dismiss()
            }
        })

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rate, null)
        builder.setView(view)
        // Wires the stars to this dialog's onClick after the view is inflated, so every star tap
        // goes through the rating logic.
        setStars(view)
        return builder
    }

    private fun setStars(view: View) {
        for (i in 0..NUMBER_OF_STARS - 1) {
            imageViewStars[i] = view.findViewById(imageViewIds[i])
            imageViewStars[i]!!.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        // Exits early without a host activity, because the deep-link calls below need it.
        if (activity == null) {
            return
        }

        TimeSharedPreferences
                .change()
                .setKey(TimeSharedPreferences.KEY_LAST_SHOWED_RATE_DIALOG, System.currentTimeMillis() + PERIOD_AFTER_RATE)
        // Lights stars from the first up to the tapped one. For example, tapping the third star
        // sets indices 0, 1 and 2, then breaks.
        for (i in 0..NUMBER_OF_STARS - 1) {
            imageViewStars[i]!!.setImageResource(R.drawable.star_on)
            if (v === imageViewStars[i]) {
                break
            }
        }

        // Four or five stars lead to the store page, lower ratings to e-mail feedback
        if (imageViewStars[3] === v || imageViewStars[4] === v) {
            DeepLinkManager.openGooglePlay(activity!!)
        } else {
            DeepLinkManager.sendMail(activity!!)
        }
    }
}
