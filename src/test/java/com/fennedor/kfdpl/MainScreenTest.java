/*
 * Starts the main screen and checks the five tab titles in order, and that the first page lists
 * the two bundled exercise categories.
 */
package com.fennedor.kfdpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennedor.kfdpl.kfd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainActivityShowsTabsAndCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets the pager build its first page before the texts are read.
        Screens.settle();
        assertEquals(Arrays.asList("Ćwiczenia", "Plany", "Artykuły", "Produkty", "Kanał"),
                Screens.texts(activity.findViewById(R.id.tabs)));
        List<String> page = Screens.texts(activity.findViewById(R.id.viewpager));
        assertEquals(Arrays.asList("Klatka piersiowa", "Nogi"), page);
    }
}
