/*
 * Drives the exercise atlas, the training plans, the articles, the video screen and the menu
 * through the main screen under Robolectric. Each test checks what a screen shows and which
 * intents it starts. The helpers open the main activity on a given tab, tap a list row and open
 * the activity that the tap started, and switch pager pages, settling pending work after each step
 * so the views exist before assertions read them. Because the tests chain screens this way, they
 * depend on the order and contents of the bundled assets, such as which category and which plan
 * come first.
 */
package com.fennedor.kfdpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.kfdpl.kfd.activity.AboutActivity;
import com.fennedor.kfdpl.kfd.activity.ArticleActivity;
import com.fennedor.kfdpl.kfd.activity.DaysSliderActivity;
import com.fennedor.kfdpl.kfd.activity.ExerciseSliderActivity;
import com.fennedor.kfdpl.kfd.activity.ExercisesActivity;
import com.fennedor.kfdpl.kfd.activity.MainActivity;
import com.fennedor.kfdpl.kfd.activity.PlanActivity;
import com.fennedor.kfdpl.kfd.activity.YoutubeActivity;
import com.fennedor.kfdpl.kfd.model.Exercise;
import com.google.android.youtube.player.YouTubePlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J2, J3, J4, J7 and J10, each run from MainActivity as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AtlasJobsTest {

    /**
     * setup runs the activity through create, start and resume. setCurrentItem with smooth
     * scrolling off jumps straight to the tab, and the settle that follows lets the pager build
     * that page's views.
     */
    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        Screens.settle();
        return main;
    }

    /**
     * Taps the row at the given position anywhere in the window, then opens the intent that the
     * tap started as a new activity and returns it, so one call moves one screen deeper.
     */
    private static Activity tapRow(Activity activity, int position) {
        Screens.tapRow(activity.getWindow().getDecorView(), position);
        return Screens.open(Screens.lastStarted(activity));
    }

    /**
     * Jumps to the page without animation and settles, so the page's views exist. It returns the
     * pager for callers that need it.
     */
    private static ViewPager showPage(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(page, false);
        Screens.settle();
        return pager;
    }

    /**
     * Reads a TextView's text as a String so it can be compared with assertEquals.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exerciseAtlasOpensCategoryThenExerciseInFourPages() {
        // Tab 0 holds the exercise categories, and row 0 opens the first category's list.
        Activity exercises = tapRow(mainOnTab(0), 0);
        assertTrue(exercises.toString(), exercises instanceof ExercisesActivity);
        List<String> rows = Screens.texts(exercises);
        assertTrue(rows.toString(), rows.contains("Wyciskanie sztangi na ławce płaskiej"));
        assertTrue(rows.toString(), rows.contains("Ćwiczenie wielostawowe"));
        // A non-null drawable shows that an exercise row's image was actually loaded.
        assertNotNull(Screens.find(exercises.getWindow().getDecorView(), ImageView.class).getDrawable());

        Activity slider = tapRow(exercises, 0);
        assertTrue(slider instanceof ExerciseSliderActivity);
        // The tab titles show up among the screen's texts.
        assertTrue(Screens.texts(slider).containsAll(List.of("Fazy", "Wykonanie", "Mięśnie", "Uwagi")));
        assertNotNull(((ImageView) slider.findViewById(R.id.photo1)).getDrawable());
        assertNotNull(((ImageView) slider.findViewById(R.id.photo3)).getDrawable());

        showPage(slider, 1);
        assertTrue(Screens.texts(slider).get(4).startsWith("Połóż się na ławce"));
        // The video button is checked through the intent it starts, which carries the exercise
        // title and the video id as the extras title and link.
        slider.findViewById(R.id.imageYoutube).performClick();
        Intent video = Screens.lastStarted(slider);
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Wyciskanie sztangi na ławce płaskiej", video.getStringExtra("title"));
        assertEquals("KFDklatka01", video.getStringExtra("link"));

        showPage(slider, 2);
        // The page's texts are used as the failure message, to show what did render if the diagram
        // is missing.
        assertNotNull(Screens.texts(slider).toString(), ((ImageView) slider.findViewById(R.id.photoMuscles)).getDrawable());
        assertEquals("Mięśnie główne: piersiowe większe", text(slider, R.id.textMainMuscles));
        assertEquals("Mięśnie pomocnicze: triceps, przednie aktony naramiennych", text(slider, R.id.textSubMuscles));
        assertEquals("Stabilizatory: mięśnie brzucha, najszersze grzbietu", text(slider, R.id.textStabilizers));

        showPage(slider, 3);
        assertTrue(Screens.texts(slider).contains("Nie odbijaj sztangi od klatki. Łopatki ściągnięte przez cały ruch."));
    }

    @Test
    public void trainingPlanOpensDetailsThenDaysThenExercise() {
        // Tab 1 holds the plans; row 0 opens the first plan's details.
        Activity plan = tapRow(mainOnTab(1), 0);
        assertTrue(plan instanceof PlanActivity);
        List<String> texts = Screens.texts(plan);
        assertTrue(texts.toString(), texts.containsAll(List.of("Trening FBW dla początkujących",
                "Trening całego ciała dla osób zaczynających przygodę z siłownią.",
                "Autor: zespół KFD.PL")));

        plan.findViewById(R.id.buttonPlan).performClick();
        Activity days = Screens.open(Screens.lastStarted(plan));
        assertTrue(days instanceof DaysSliderActivity);
        // The plan has two day files, so the day counting in DaysSliderActivity gives two pages.
        assertEquals(2, ((ViewPager) days.findViewById(R.id.viewpager)).getAdapter().getCount());
        List<String> day = Screens.texts(days);
        // The first day's rows, with an exercise name and its sets, show together with both tab
        // titles.
        assertTrue(day.toString(), day.containsAll(List.of("Dzień 1", "Dzień 2", "Przysiad ze sztangą", "5 x 5")));

        showPage(days, 1);
        assertTrue(Screens.texts(days).contains("Wykroki z hantlami"));
        // Goes back to the first day before tapping, so row 1 belongs to that day's list.
        showPage(days, 0);
        Activity exercise = tapRow(days, 1);
        assertTrue(exercise instanceof ExerciseSliderActivity);
        assertTrue(Screens.texts(exercise).contains("Fazy"));
    }

    @Test
    public void missingPhotosAndDiagramLeaveImagesEmptyAndTextsFilled() {
        // A hand-made exercise lets the test choose which image paths are set. The assertions
        // below show that photo1, photo2 and the muscles diagram stay empty while photo3 loads.
        Exercise exercise = new Exercise("Tytuł", null, null, null, "Images/brak.png", "Images/faza3.png",
                null, "KFDnogi0001", "Główne", "Pomocnicze", "Stabilizatory", "Opis", "Uwagi");
        // Opened straight from an intent under the same extra key the launcher uses, skipping the
        // list screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseSliderActivity.class)
                .putExtra("extra_exercise", exercise);
        Activity slider = Screens.open(intent);
        assertNull(((ImageView) slider.findViewById(R.id.photo1)).getDrawable());
        assertNull(((ImageView) slider.findViewById(R.id.photo2)).getDrawable());
        assertNotNull(((ImageView) slider.findViewById(R.id.photo3)).getDrawable());

        showPage(slider, 2);
        // An empty diagram still leaves all three muscle texts filled.
        assertNull(((ImageView) slider.findViewById(R.id.photoMuscles)).getDrawable());
        assertEquals("Główne", text(slider, R.id.textMainMuscles));
        assertEquals("Pomocnicze", text(slider, R.id.textSubMuscles));
        assertEquals("Stabilizatory", text(slider, R.id.textStabilizers));
    }

    @Test
    public void womensPlanShowsToastInsteadOfExercise() {
        // Row 1 opens the second plan, whose day rows show a toast instead of opening an exercise.
        Activity plan = tapRow(mainOnTab(1), 1);
        plan.findViewById(R.id.buttonPlan).performClick();
        Activity days = Screens.open(Screens.lastStarted(plan));
        assertEquals(2, ((ViewPager) days.findViewById(R.id.viewpager)).getAdapter().getCount());

        Screens.tapRow(days.getWindow().getDecorView(), 0);
        // Null here means the tap started no activity.
        assertNull(Screens.lastStarted(days));
        assertEquals("Wybrana opcja dla tego treningu jest niemożliwa", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articlesOpenSectionInAppAndOtherUrlOutside() {
        MainActivity main = mainOnTab(2);
        // Row 0 is a Section article and opens inside the app; row 1 is another type and leaves
        // the app through its url.
        Activity article = tapRow(main, 0);
        assertTrue(article instanceof ArticleActivity);
        List<String> texts = Screens.texts(article);
        assertEquals("Jak się rozgrzewać", texts.get(0));
        assertTrue(texts.get(1).startsWith("Rozgrzewka przygotowuje mięśnie i stawy do wysiłku."));

        // Taps on the main screen's list again; the second row starts an ACTION_VIEW intent whose
        // data is the article's url.
        Screens.tapRow(main.getWindow().getDecorView(), 1);
        Intent link = Screens.lastStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/", link.getDataString());
    }

    @Test
    public void videoScreenShowsTitleAndCuesVideoUnlessRestored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeActivity.class)
                .putExtra("title", "Przysiad").putExtra("link", "KFDnogi0001");
        // A fresh start: the title and the video id come from the intent extras, and the player is
        // full screen.
        ActivityController<YoutubeActivity> first = Robolectric.buildActivity(YoutubeActivity.class, intent).setup();
        YoutubeActivity activity = first.get();
        YouTubePlayerFragment player = (YouTubePlayerFragment) activity.getFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("Przysiad", text(activity, R.id.textYoutubeTitle));
        assertEquals("KFDnogi0001", player.getVideoId());
        assertTrue(player.isFullscreen());

        // The state is saved and then restored into a new activity whose intent names a different
        // video. The player keeps the first id, so a restored screen does not cue the video again.
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        intent.putExtra("link", "KFDnogi0002");
        YoutubeActivity restored = Robolectric.buildActivity(YoutubeActivity.class, intent).setup(state).get();
        player = (YouTubePlayerFragment) restored.getFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("KFDnogi0001", player.getVideoId());
    }

    @Test
    public void menuOpensAboutScreen() {
        MainActivity main = mainOnTab(0);
        // A first start with no ad day stored launches the ad screen, as adShowsOnceADay shows.
        // This read takes that intent, so the read after the menu click gets the About screen's
        // intent.
        Screens.lastStarted(main);
        // clickMenuItem returns true when the item was handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Activity about = Screens.open(Screens.lastStarted(main));
        assertTrue(about instanceof AboutActivity);
    }
}
