/*
 * Exercises MainActivity through its launcher intent with Robolectric, idling the main looper
 * after each step so posted work runs. The tests cover the recipes tab and its paging by category,
 * the categories tab, search and its collapse, the shake gesture that opens a breakfast recipe,
 * back navigation, and the banner switched by the active_ads preference. Helpers read titles
 * straight from the adapter and detach and reattach the shown fragment to rebuild its view. They
 * also feed accelerometer readings with timestamps in nanoseconds.
 */
package com.lannolix.r700;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.google.android.gms.ads.AdView;
import com.lannolix.r700.fragment.RepcipesFragment;
import com.lannolix.r700.fragment.SearchFragment;
import com.lannolix.r700.model.CategoriesModel;
import com.lannolix.r700.model.RepcipesModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import tr.xip.errorview.ErrorView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected order of the first category's recipes, the first page of the recipes tab.
     */
    private static final List<String> BREAKFAST = Arrays.asList("Pancakes with Maple Syrup",
            "Veggie Omelette", "Banana Oat Muffins", "French Toast");
    /**
     * The second category's recipes, appended after the first page.
     */
    private static final List<String> SOUPS = Arrays.asList("Tomato Basil Soup",
            "Chicken Noodle Soup", "Lentil Soup", "Pumpkin Soup");

    @Test
    public void startShowsTitleTabsAndFirstCategoryInTwoColumns() {
        MainActivity activity = launch().setup().get();
        idle();
        assertEquals("Recipes", text(activity.findViewById(R.id.toolbar_title)));
        AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation);
        assertEquals(4, tabs.getItemsCount());
        int[] names = {R.string.bottom_menu_1, R.string.bottom_menu_2, R.string.bottom_menu_3, R.string.bottom_menu_4};
        for (int i = 0; i < 4; i++) {
            assertEquals(activity.getString(names[i]), tabs.getItem(i).getTitle(activity));
        }
        assertEquals(0, tabs.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(BREAKFAST, titles(list).subList(0, 4));
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // getChildAt(0) is the first laid-out card, Pancakes.
        View card = list.getChildAt(0);
        assertEquals("Pancakes with Maple Syrup", text(card.findViewById(R.id.title)));
        assertTrue(text(card.findViewById(R.id.description)).startsWith("Fluffy stacked pancakes"));

        // Rebuilding the view must not reload the category on top of the kept items: the first
        // title appears once.
        recreateView(activity);
        List<String> shown = titles((RecyclerView) activity.findViewById(R.id.recycler_view));
        assertEquals(BREAKFAST, shown.subList(0, 4));
        assertEquals(1, Collections.frequency(shown, BREAKFAST.get(0)));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextCategoriesThenStops() {
        MainActivity activity = launch().setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // At most ten scrolls, stopping once twelve rows are loaded (three categories of four).
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() < 12; i++) {
            scrollToEnd(list);
        }
        List<String> expected = new ArrayList<>(BREAKFAST);
        expected.addAll(SOUPS);
        expected.addAll(Arrays.asList("Chocolate Brownies", "Apple Pie", "Lemon Cheesecake", "Rice Pudding"));
        assertEquals(expected, titles(list));
        // Two more scrolls past the end add nothing, so paging stops after the last category.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void categoriesTabListsCategoriesAndOpensTheTappedOne() {
        MainActivity activity = launch().setup().get();
        idle();
        AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setCurrentItem(1);
        idle();
        assertEquals(activity.getString(R.string.categories), text(activity.findViewById(R.id.toolbar_title)));
        // This tab's list uses the id recyclerView, unlike the recipes tab's recycler_view.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Breakfast", "Soups", "Desserts"), titles(list));
        recreateView(activity);
        list = activity.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Breakfast", "Soups", "Desserts"), titles(list));
        // Tapping the first category starts CategoryActivity with its id as a string and its
        // title.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("category_id"));
        assertEquals("Breakfast", started.getStringExtra("title"));
    }

    @Test
    public void searchShowsMatchesOrErrorAndCollapseRestoresRecipes() {
        MainActivity activity = launch().setup().get();
        idle();
        // Count of open Realm instances before searching, compared at the end.
        int openRealms = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
        View bar = activity.findViewById(R.id.bottom_navigation);
        activity.findViewById(R.id.menu_search).performClick();
        assertTrue(activity.searchItem.isActionViewExpanded());
        // The true argument submits the query, which replaces the tab with a SearchFragment.
        activity.searchView.setQuery("Soup", true);
        idle();
        assertTrue(fragment(activity) instanceof SearchFragment);
        assertEquals(SOUPS, titles((RecyclerView) activity.findViewById(R.id.recycler_view)));
        // The bottom bar is hidden while search results are shown.
        assertEquals(View.GONE, bar.getVisibility());

        // A query with no matches shows the error view instead.
        activity.searchView.setQuery("Zzz", true);
        idle();
        ErrorView error = activity.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.oops), error.getTitle());
        assertEquals("No data!", error.getSubtitle());

        // Collapsing the search view puts back the recipes tab and the bar.
        activity.searchItem.collapseActionView();
        idle();
        assertTrue(fragment(activity) instanceof RepcipesFragment);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Recipes", text(activity.findViewById(R.id.toolbar_title)));
        // Each replaced screen released its Realm.
        assertEquals(openRealms, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));
    }

    @Test
    public void strongShakeOpensOneBreakfastRecipeUntilTheDetailIsLeft() {
        // Only create() here: the accelerometer is added after creation and before the later
        // lifecycle steps run.
        ActivityController<MainActivity> controller = launch().create();
        MainActivity activity = controller.get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        controller.start().postCreate(null).resume().visible();
        // The host's clock starts near 0; a device's uptime is past the 1000 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The readings step from 0 to 40 along x, one second apart; that strong change opens a
        // breakfast recipe.
        accelerate(sensors, accelerometer, 0f, 1);
        accelerate(sensors, accelerometer, 40f, 2);
        assertOpenedBreakfastRecipe(activity);
        // A further strong change opens nothing while the detail counts as shown.
        // getNextStartedActivity already consumed the first intent, so null means no new start.
        accelerate(sensors, accelerometer, 0f, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The broadcast with isView false tells the activity the detail was left.
        activity.sendBroadcast(new Intent("action.is.view").putExtra("isView", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A step of 20 (from 0 to 20) opens nothing, while the next step of 40 (from 20 to -20)
        // does.
        accelerate(sensors, accelerometer, 20f, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        accelerate(sensors, accelerometer, -20f, 5);
        assertOpenedBreakfastRecipe(activity);

        // The shake menu item shows a tooltip popup whose first text is the shake hint.
        activity.findViewById(R.id.menu_shake).performClick();
        idle();
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        assertEquals(activity.getString(R.string.tooltip_menu_shake), firstText(tooltip.getContentView()));
    }

    @Test
    public void backReturnsToFirstTabThenNeedsTwoPressesToExit() {
        MainActivity activity = launch().setup().get();
        idle();
        AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setCurrentItem(2);
        idle();
        // Back from tab 2 returns to tab 0 and the recipes title instead of leaving.
        activity.onBackPressed();
        idle();
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(fragment(activity) instanceof RepcipesFragment);
        assertEquals("Recipes", text(activity.findViewById(R.id.toolbar_title)));

        // The first back on tab 0 only shows a toast; the second finishes.
        activity.onBackPressed();
        idle();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsOnlyWhenAdsAreOn() {
        // Without an active_ads value the banner container stays hidden and empty.
        LinearLayout off = launch().setup().get().findViewById(R.id.ln_adview);
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(0, off.getChildCount());

        // commit() writes before returning, so the next launch reads "on".
        RuntimeEnvironment.getApplication().getSharedPreferences("RecipesPref", Context.MODE_PRIVATE)
                .edit().putString("active_ads", "on").commit();
        LinearLayout on = launch().setup().get().findViewById(R.id.ln_adview);
        assertEquals(View.VISIBLE, on.getVisibility());
        assertTrue(on.getChildAt(0) instanceof AdView);
    }

    private static ActivityController<MainActivity> launch() {
        // The intent a launcher sends to start the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launcher);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroys the shown tab's view and builds it again, keeping the fragment. */
    private static void recreateView(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment tab = manager.findFragmentById(R.id.fragmentContent);
        // commitNow runs each transaction at once; detach destroys the fragment's view and attach
        // rebuilds it while the fragment instance stays the same.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        idle();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Jumps to the last row, then scrolls 2000 pixels further so the list reaches its end;
        // idling between lets each step's posted work run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.scrollBy(0, 2000);
        idle();
    }

    private static void accelerate(SensorManager sensors, Sensor sensor, float x, int second) {
        // Timestamps are in nanoseconds, so second 2 is 2000000000.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {x, 0f, 0f}).setTimestamp(second * 1000000000L).build());
        idle();
    }

    private static void assertOpenedBreakfastRecipe(MainActivity activity) {
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        int id = detail.getIntExtra("recipes_id", 0);
        // Accepts any id in the breakfast recipes' range; the message shows the id on failure.
        assertTrue("recipes_id " + id, id >= 101 && id <= 104);
    }

    private static Object fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
    }

    private static List<String> titles(RecyclerView list) {
        EasyRecyclerAdapter adapter = (EasyRecyclerAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.get(i);
            // Category lists hold CategoriesModel and recipe lists RepcipesModel; any other item
            // type throws ClassCastException.
            titles.add(item instanceof RepcipesModel ? ((RepcipesModel) item).getTitle() : ((CategoriesModel) item).getTitle());
        }
        return titles;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String firstText(View view) {
        // Depth-first: returns the text of the first TextView found, or null when the tree has
        // none.
        if (view instanceof TextView) {
            return text(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
