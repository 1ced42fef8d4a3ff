/*
 * Checks the main screen's start-up work under Robolectric. It covers the action bar and Facebook
 * SDK setup, the tabs and pager kept in step, the once-a-day ad, and the rate prompt with its
 * timing, buttons and stars. The timing is set up by writing the stored prompt time or the last ad
 * day before a start. It is then read back to check how far an action pushed the next prompt. Each
 * start builds a fresh MainActivity, so one test can start several in a row with different stored
 * values.
 */
package com.fennedor.kfdpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.fennedor.kfdpl.kfd.activity.AdActivity;
import com.fennedor.kfdpl.kfd.activity.MainActivity;
import com.fennedor.kfdpl.kfd.dialog.RateDialog;
import com.fennedor.kfdpl.kfd.helper.TimeHelper;
import com.fennedor.kfdpl.kfd.shared.AppSharedPreferences;
import com.fennedor.kfdpl.kfd.shared.TimeSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** J1, J8 and J9, run from MainActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * One day in milliseconds, the unit of the stored prompt times.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Key of the stored time that decides whether the prompt shows; the tests write it directly to
     * move that time.
     */
    private static final String KEY_SHOWED = TimeSharedPreferences.Companion.getKEY_LAST_SHOWED_RATE_DIALOG();

    /**
     * Each call builds a new activity and settles, so a dialog added during start-up is present
     * when the test looks for it.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        return controller;
    }

    private static RateDialog rateDialog(MainActivity main) {
        // Null when the dialog was never added or has been dismissed; the tests read null as not
        // shown.
        return (RateDialog) main.getSupportFragmentManager().findFragmentByTag("RateDialog");
    }

    private static View dialogView(MainActivity main) {
        return rateDialog(main).getDialog().getWindow().getDecorView();
    }

    /**
     * Writes the stored time directly. For example, now minus 14 days minus one minute puts it
     * just past the threshold.
     */
    private static void setShowed(long time) {
        TimeSharedPreferences.Companion.change().setKey(KEY_SHOWED, time);
    }

    /** The stored next showing lies the given number of days from now. */
    private static void assertPostponedDays(long days) {
        // Allows one minute of slack below the exact target. With days 14, the stored time must
        // lie more than 14 days minus 60,000 ms and at most 14 days ahead of now, because now is
        // read after the write.
        long postponed = TimeSharedPreferences.Companion.getLastTime(KEY_SHOWED) - System.currentTimeMillis();
        assertTrue(String.valueOf(postponed), postponed <= days * DAY && postponed > days * DAY - 60_000);
    }

    @Test
    public void mainScreenHasActionBarFacebookAndTabsThatSwitchPages() {
        MainActivity main = start().get();
        ActionBar bar = main.getSupportActionBar();
        assertEquals("  Atlas ćwiczeń KFD.PL", bar.getTitle());
        assertEquals(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME, bar.getDisplayOptions());
        assertTrue(FacebookSdk.isInitialized());
        assertEquals(main.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());

        // The strip's first child is its row of tabs, so child i is the tab for page i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(tabs.getChildAt(0).isSelected());
        // Tapping a tab moves the pager, and the page change then restyles the tabs.
        tabs.getChildAt(3).performClick();
        Screens.settle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Changing the page from the pager side updates the tabs too.
        pager.setCurrentItem(1);
        Screens.settle();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void adShowsOnceADay() {
        // With no ad day stored, the first start launches the ad screen.
        Intent ad = Screens.lastStarted(start().get());
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // Opening the ad records today, so the next start launches nothing.
        Screens.open(ad);
        assertNull(Screens.lastStarted(start().get()));

        // Moving the stored day back by one makes it differ from today, so the ad shows again.
        AppSharedPreferences.Companion.change().setLastShowedAd(TimeHelper.INSTANCE.getToday() - 1);
        assertEquals(AdActivity.class.getName(), Screens.lastStarted(start().get()).getComponent().getClassName());
    }

    @Test
    public void ratePromptShowsOnlyPastFourteenDaysAndOnce() {
        long now = System.currentTimeMillis();
        // One minute short of 14 days ago is too recent, so no prompt shows.
        setShowed(now - 14 * DAY + 60_000);
        assertNull(rateDialog(start().get()));

        // One minute past 14 days, so the prompt shows.
        setShowed(now - 14 * DAY - 60_000);
        ActivityController<MainActivity> controller = start();
        assertTrue(rateDialog(controller.get()).isAdded());
        // Pausing and resuming must not add a second copy of the dialog; the copies are counted by
        // type among the fragments.
        controller.pause().resume();
        Screens.settle();
        int copies = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            copies += fragment instanceof RateDialog ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    @Test
    public void ratePromptButtonsPostponeAndClose() {
        MainActivity main = start().get();
        // With nothing stored, this start shows the prompt, with the buttons in this order.
        assertEquals(java.util.Arrays.asList("Później", "Zrobione"), Screens.texts(dialogView(main)));
        // Screens.find returns the first Button, which is the postpone button.
        Screens.find(dialogView(main), android.widget.Button.class).performClick();
        Screens.settle();
        // Postponing pushes the next prompt 14 days ahead and dismisses the dialog.
        assertPostponedDays(14);
        assertNull(rateDialog(main));

        // A stored time of 0 lies far more than 14 days back, so the next start shows the prompt
        // again.
        setShowed(0);
        main = start().get();
        // The second child of the first button's parent is the done button.
        View done = ((ViewGroup) Screens.find(dialogView(main), android.widget.Button.class).getParent()).getChildAt(1);
        done.performClick();
        Screens.settle();
        // Done pushes the next prompt 40 days ahead.
        assertPostponedDays(40);
        assertNull(rateDialog(main));
    }

    @Test
    public void starTapLightsStarsAndOpensMailOrStore() {
        MainActivity main = start().get();
        // Takes the ad intent from the first start, so later reads see only what the stars start.
        Screens.lastStarted(main);
        int[] stars = {R.id.imageViewStar1, R.id.imageViewStar2, R.id.imageViewStar3, R.id.imageViewStar4, R.id.imageViewStar5};
        // Tapping the third star, index 2, lights stars 1 to 3 and leaves stars 4 and 5 off.
        dialogView(main).findViewById(stars[2]).performClick();
        for (int i = 0; i < stars.length; i++) {
            ImageView star = dialogView(main).findViewById(stars[i]);
            assertEquals(i <= 2 ? R.drawable.star_on : R.drawable.star_off,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        // Three stars push the prompt 40 days ahead and open a feedback mail rather than the
        // store.
        assertPostponedDays(40);
        Intent mail = Screens.lastStarted(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Four stars open the store page of this app's package.
        dialogView(main).findViewById(stars[3]).performClick();
        assertEquals("market://details?id=com.fennedor.kfdpl", Screens.lastStarted(main).getDataString());
    }
}
