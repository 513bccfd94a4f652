/*
 * Starts CategoryActivity with the extras the categories tab sends for Breakfast and runs what
 * setup queued. It then reads the toolbar title and the recipe titles straight from the list's
 * adapter, and finally clicks the back button and expects the activity to be finishing.
 */
package com.lannolix.r700;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.lannolix.r700.model.RepcipesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void showsTheTappedCategoryAndItsBackButtonLeaves() {
        // The intent the categories tab starts for its first item (see MainActivityTest).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("category_id", "1").putExtra("title", "Breakfast");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // Runs the work queued on the main looper during setup before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Breakfast", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        EasyRecyclerAdapter adapter = (EasyRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(((RepcipesModel) adapter.get(i)).getTitle());
        }
        // List equality is checked element by element, so the four recipes must arrive in exactly
        // this order.
        assertEquals(Arrays.asList("Pancakes with Maple Syrup", "Veggie Omelette", "Banana Oat Muffins", "French Toast"), titles);

        // The click itself is what finishes the screen; no back key press is sent.
        activity.findViewById(R.id.menu_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
