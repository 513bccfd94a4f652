package com.lannolix.r700;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.lannolix.r700.model.RepcipesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import recipeapi.RecipeApiServer;

/**
 * The start: does the host's part (Robolectric) and no more. It starts the stand-in recipe API,
 * launches MainActivity as the launcher intent would, runs the main looper and prints what the
 * screen shows. It asserts nothing and is not part of the test run (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        RecipeApiServer.start(18080);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
            AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tabs.getItemsCount(); i++) {
                names.append(i == 0 ? "" : " | ").append(tabs.getItem(i).getTitle(activity));
            }
            System.out.println("Tabs: " + names + " (selected: " + tabs.getItem(tabs.getCurrentItem()).getTitle(activity) + ")");
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            EasyRecyclerAdapter adapter = (EasyRecyclerAdapter) list.getAdapter();
            System.out.println("Recipes:");
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RepcipesModel recipe = (RepcipesModel) adapter.get(i);
                System.out.println("  " + recipe.getTitle() + " (" + recipe.getRating() + ") - " + recipe.getDescription());
            }
        } finally {
            RecipeApiServer.stop();
        }
    }
}
