/*
 * Runs the app's main screen: a toolbar, a four-tab bottom bar, optional banner and interstitial
 * ads, and a search view. Every screen change goes through callFragment, which swaps the fragment
 * in one container. Shared preferences decide whether ads show and which ad unit ids are used. Two
 * broadcast receivers let other screens jump to the shopping tab and set viewRecipes, the flag
 * that gates shakes. A strong shake while the flag is false reads a raw JSON resource, queries
 * Realm with the first category's id and opens DetailActivity for one random match.
 */
package com.lannolix.r700;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lannolix.r700.common.Constants;
import com.lannolix.r700.common.JsonUtil;
import com.lannolix.r700.database.DR;
import com.lannolix.r700.fragment.CategoriesFragment;
import com.lannolix.r700.fragment.MoreFragment;
import com.lannolix.r700.fragment.RepcipesFragment;
import com.lannolix.r700.fragment.SearchFragment;
import com.lannolix.r700.fragment.ShoppingFragment;
import com.lannolix.r700.model.CategoriesModel;
import com.lannolix.r700.network.AccelerometerListener;
import com.lannolix.r700.network.AccelerometerManager;
import com.tooltip.Tooltip;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, AccelerometerListener {

    /**
     * Both are set in onCreateOptionsMenu, so they stay null until the menu is built; the search
     * icon's click handler and the collapse listener depend on them.
     */
    SearchView searchView;
    MenuItem searchItem;

    @Bind(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;

    @Bind(R.id.menu_favorite)
    CircleImageView menu_favorite;

    @Bind(R.id.menu_shake)
    CircleImageView menu_shake;

    @Bind(R.id.menu_search)
    CircleImageView menu_search;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.ln_adview)
    LinearLayout ln_adview;

    private Context mContext;
    /**
     * Opened in onCreate and closed last in onDestroy; getCategoriesByRaw queries it on each
     * accepted shake.
     */
    private Realm mRealm;

    /**
     * elapsedRealtime in ms of the last shake that passed the one-second gate; starting at 0 lets
     * the first shake through unless the device has been up for under a second.
     */
    private long mLastClickTime = 0;

    /**
     * receiver reacts to CLEAR_ACTION and receiverIsView to ISVIEW_ACTION; both are registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    private BroadcastReceiver receiverIsView;

    /**
     * While true, onShake ignores every shake; getCategoriesByRaw sets it when it starts
     * DetailActivity, and only an ISVIEW_ACTION broadcast changes it again.
     */
    private boolean viewRecipes = false;

    /**
     * Created only when "active_ads" is "on", so it stays null otherwise.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created on every onCreate, even with ads off, because onQueryTextSubmit, the search collapse
     * listener and onDestroy use it without a null check.
     */
    private AdView avBanner;

    /**
     * Reused: one request goes to the interstitial, then a new one is built for the banner.
     */
    private AdRequest adRequest;

    /**
     * Armed by the first back press on tab 0 and cleared only in onResume; a second press while
     * armed finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private static final String PREF_NAME = "RecipesPref";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;

    /**
     * Filled on each accepted shake; only its first entry is read.
     */
    private List<CategoriesModel> categoriesList;

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting starts before the layout and the other setup, so failures later in
        // onCreate are reported.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);
        // Must follow setContentView; the generated binder looks each @Bind id up in that layout
        // and fails if one is missing.
        ButterKnife.bind(this);

        mContext = this;

        // Only read here: "banner", "interstitial" and "active_ads" choose the ad setup below.
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        // init realm database
        mRealm = Realm.getDefaultInstance();

        avBanner = new AdView(this);
        avBanner.setAdSize(AdSize.SMART_BANNER);

        // The unit id comes from the "banner" preference, falling back to the built-in string when
        // the key is absent.
        avBanner.setAdUnitId(pref.getString("banner", "ca-app-pub-0000000000000000/1111111111"));

        // Hidden unless "active_ads" is exactly "on"; a missing key defaults to "off" and any
        // other value also leaves ads off.
        ln_adview.setVisibility(View.GONE);

        if (pref.getString("active_ads", "off").equals("on")) {
            ln_adview.setVisibility(View.VISIBLE);

            interstitialAd = new InterstitialAd(mContext);
            interstitialAd.setAdUnitId(pref.getString("interstitial", "ca-app-pub-0000000000000000/2222222222"));
            // The interstitial is shown the moment loading finishes, with no other trigger; the
            // remaining callbacks only call super.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            adRequest = new AdRequest.Builder().build();
            // The request is made before the listener is set; all of the listener's callbacks are
            // empty.
            avBanner.loadAd(adRequest);
            avBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
            // The banner joins the layout only in this branch; with ads off it exists but is never
            // attached.
            ln_adview.addView(avBanner);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the action bar is what lets onCreateOptionsMenu inflate the search
        // menu into it.
        setSupportActionBar(toolbar);

        // BottomNavigation side
        toolbar_title.setText(getString(R.string.app_name));
        menu_shake.setVisibility(View.VISIBLE);

        // The first fragment is shown before the tab listener is attached below, so
        // setCurrentItem(0) does not load it a second time.
        callFragment(new RepcipesFragment());

        // Adding them in this order fixes the positions used below: 0 recipes, 1 categories, 2
        // shopping, 3 more.
        AHBottomNavigationItem menuRepcipes = new AHBottomNavigationItem(R.string.bottom_menu_1, R.drawable.ic_tabbar_meal, R.color.bottom_menu_color);
        AHBottomNavigationItem menuCategories = new AHBottomNavigationItem(R.string.bottom_menu_2, R.drawable.ic_tabbar_categories, R.color.bottom_menu_color);
        AHBottomNavigationItem menuShopping = new AHBottomNavigationItem(R.string.bottom_menu_3, R.drawable.ic_shopping_cart, R.color.bottom_menu_color);
        AHBottomNavigationItem menuMore = new AHBottomNavigationItem(R.string.bottom_menu_4, R.drawable.ic_tabbar_menu, R.color.bottom_menu_color);

        // Add items
        bottomNavigation.addItem(menuRepcipes);
        bottomNavigation.addItem(menuCategories);
        bottomNavigation.addItem(menuShopping);
        bottomNavigation.addItem(menuMore);

        // Change colors
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#F8F8F8"));
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Force show and hide label
        bottomNavigation.setForceTint(true);
        bottomNavigation.setForceTitlesDisplay(true);
        bottomNavigation.setForceTitlesHide(true);

        bottomNavigation.setCurrentItem(0);

        // The shake icon is shown only for position 0. Example: tapping position 2 sets the title
        // to the shopping-list string, hides the shake icon and puts a new ShoppingFragment in the
        // container.
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Reselecting a tab runs the same switch, so the tab's fragment is rebuilt from
                // scratch; only the return value, false here and true below, differs.
                if (wasSelected) {

                    switch (position) {
                        case 0:
                            toolbar_title.setText(getString(R.string.app_name));
                            menu_shake.setVisibility(View.VISIBLE);
                            callFragment(new RepcipesFragment());
                            break;
                        case 1:
                            toolbar_title.setText(getString(R.string.categories));
                            menu_shake.setVisibility(View.GONE);
                            callFragment(new CategoriesFragment());
                            break;
                        case 2:
                            toolbar_title.setText(getString(R.string.shopping_list));
                            menu_shake.setVisibility(View.GONE);
                            callFragment(new ShoppingFragment());
                            break;
                        case 3:
                            toolbar_title.setText(getString(R.string.more));
                            menu_shake.setVisibility(View.GONE);
                            callFragment(new MoreFragment());
                            break;
                        default:
                            break;
                    }
                    return false;
                }

                // Positions outside 0 to 3 change nothing but still return true.
                switch (position) {
                    case 0:
                        toolbar_title.setText(getString(R.string.app_name));
                        menu_shake.setVisibility(View.VISIBLE);
                        callFragment(new RepcipesFragment());
                        break;
                    case 1:
                        toolbar_title.setText(getString(R.string.categories));
                        menu_shake.setVisibility(View.GONE);
                        callFragment(new CategoriesFragment());
                        break;
                    case 2:
                        toolbar_title.setText(getString(R.string.shopping_list));
                        menu_shake.setVisibility(View.GONE);
                        callFragment(new ShoppingFragment());
                        break;
                    case 3:
                        toolbar_title.setText(getString(R.string.more));
                        menu_shake.setVisibility(View.GONE);
                        callFragment(new MoreFragment());
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        bottomNavigation.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
            @Override
            public void onPositionChange(int y) {
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION.CLEAR_ACTION);

        // Another screen can send CLEAR_ACTION to move the selection to tab 2; the title and shake
        // icon are set here directly as well.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), Constants.ACTION.CLEAR_ACTION)) {
                    toolbar_title.setText(getString(R.string.shopping_list));
                    menu_shake.setVisibility(View.GONE);
                    bottomNavigation.setCurrentItem(2);
                }
            }
        };

        // Registered on the activity; onDestroy unregisters it through the same context.
        mContext.registerReceiver(receiver, filter);

        menu_favorite = findViewById(R.id.menu_favorite);
        menu_shake = findViewById(R.id.menu_shake);
        menu_search = findViewById(R.id.menu_search);

        // Tapping the shake icon only shows a dismissible hint; the shake itself is detected
        // through onShake.
        menu_shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Tooltip.Builder(menu_shake)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        .setTypeface(Typeface.DEFAULT_BOLD)
                        .setText(getString(R.string.tooltip_menu_shake))
                        .setCancelable(true)
                        .setDismissOnClick(true)
                        .show();
            }
        });

        menu_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on onCreateOptionsMenu having set searchItem and searchView. It hides the
                // menu item, reveals the search view and expands it.
                searchItem.setVisible(false);
                searchView.setVisibility(View.VISIBLE);
                searchItem.expandActionView();
            }
        });

        menu_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FavoritesActivity.class);
                mContext.startActivity(intent);
            }
        });

        IntentFilter filterIsView = new IntentFilter();
        filterIsView.addAction(Constants.ACTION.ISVIEW_ACTION);

        // Copies the "isView" extra into viewRecipes; if the key is absent, getBoolean returns
        // false and shakes are accepted again.
        receiverIsView = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), Constants.ACTION.ISVIEW_ACTION)) {
                    boolean isView = intent.getExtras().getBoolean("isView");
                    viewRecipes = isView;
                }
            }
        };
        this.registerReceiver(receiverIsView, filterIsView);
    }

    /**
     * Swaps in the given fragment for whatever fills fragmentContent, with no back-stack entry, so
     * Back goes to onBackPressed rather than popping fragments. commit schedules the transaction
     * instead of running it at once.
     */
    public void callFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragmentContent, fragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // The search item and its view both start hidden; only the search icon's click handler
        // reveals and expands them.
        searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint("Search Recipes");
        searchView.setFocusable(true);
        searchView.setSubmitButtonEnabled(true);
        // Lifts the default width cap so the expanded search view can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchItem.setVisible(false);
        searchView.setVisibility(View.GONE);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            // Collapsing brings back the banner and bottom bar that onQueryTextSubmit hid and
            // reloads the recipes screen, without calling setCurrentItem.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                avBanner.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);

                toolbar_title.setText(getString(R.string.app_name));
                menu_shake.setVisibility(View.VISIBLE);
                callFragment(new RepcipesFragment());

                return true;
            }
        });

        return true;
    }

    /**
     * Each submit hides the banner and bottom bar and shows a new SearchFragment for the query;
     * returning false leaves the SearchView's own submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        avBanner.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.GONE);

        callFragment(SearchFragment.NewInstance(query));

        return false;
    }

    /**
     * Typing does nothing; a search runs only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resetting the flag means a back press made before leaving the screen does not count after
     * returning. Listening starts with this activity as the listener, which is how onShake gets
     * called; onStop stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        doubleBackToExitPressedOnce = false;

        if (AccelerometerManager.isSupported(this)) {
            AccelerometerManager.startListening(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (AccelerometerManager.isListening()) {
            AccelerometerManager.stopListening();
        }
    }

    /**
     * Unregistering errors are caught so that the accelerometer, banner and Realm are still
     * released. The listener stops before Realm closes, so a late shake cannot start a query on a
     * closed Realm.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
            }

            if (receiverIsView != null) {
                mContext.unregisterReceiver(receiverIsView);
            }
        } catch (Exception ex) {
        }

        // Don't forget to stop the listener!!
        if (AccelerometerManager.isListening()) {
            AccelerometerManager.stopListening();
        }
        avBanner.destroy();
        mRealm.close();
    }

    /**
     * Raw readings are ignored; only onShake acts.
     */
    @Override
    public void onAccelerationChanged(float x, float y, float z) {
    }

    /**
     * Any tab but 0 goes back to tab 0. On tab 0 the first press shows a toast and arms the flag,
     * and the next calls super, which finishes the activity. Example: on Shopping, Back shows
     * Recipes, Back again shows the toast, a third Back exits. No timer clears the flag, so the
     * second press can come at any time before onResume runs.
     */
    @Override
    public void onBackPressed() {
        bottomNavigation.restoreBottomNavigation();

        if (bottomNavigation.getCurrentItem() != 0) {
            bottomNavigation.setCurrentItem(0, true);
        }
        else{
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            }
            if (!doubleBackToExitPressedOnce) {
                Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            }
            doubleBackToExitPressedOnce = true;
        }
    }

    /**
     * Every reading is logged, but only a force above 30 with viewRecipes false goes on; a force
     * of 25, for example, is just logged.
     */
    @Override
    public void onShake(float force) {

        Log.d("shake", String.valueOf(force));

        if (force > 30 && !viewRecipes) {
            getCategoriesByRaw();
        }
    }

    /**
     * Finds every DR object linked to the first category in the raw categories resource, picks one
     * at random and opens DetailActivity with its id and image URL.
     */
    private void getCategoriesByRaw() {

        // Calls within 1000 ms of the previous accepted one are dropped. viewRecipes is set only
        // when a recipe opens, so shakes stay ignored until an "action.is.view" broadcast clears
        // it.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        // The timestamp is taken before the work, so even a shake that finds no match starts the
        // one-second window.
        mLastClickTime = SystemClock.elapsedRealtime();

        // read the categories raw resource into a string
        InputStream inputStream = getResources().openRawResource(R.raw.categories);
        // Copied one byte at a time until read returns -1; if an IOException interrupts the copy,
        // the bytes read so far are still parsed below.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // The raw text is one top-level JSON array, parsed as it stands, so its line breaks
            // and escapes keep their meaning.
            JSONObject jsonObject = new JSONObject();
            // toString decodes the bytes with the platform default charset. The array is placed
            // under the key "categories" to form the object handed to JsonUtil.parseCategories.
            jsonObject.put("categories", new JSONArray(byteArrayOutputStream.toString()));

            categoriesList = JsonUtil.parseCategories(jsonObject);

            // Only the first category is used; an empty list throws IndexOutOfBoundsException,
            // which the JSONException handler below does not catch.
            String parentID = categoriesList.get(0).getId();

            // Matches DR objects whose "parents" list has an entry whose value equals parentID.
            RealmResults<DR> results = mRealm.where(DR.class).equalTo("parents.value", parentID).findAll();

            // The loop counts every match. Example: with 12 matches, nextInt(12) returns 0 to 11,
            // each a valid index into results.
            int count = 0;
            for (DR x : results) {
                count++;
            }

            // With no matches nothing opens and viewRecipes keeps its value.
            if (count > 0) {
                Random r = new Random();
                int firstRandomNumber = r.nextInt(count);

                DR firstRandomObject = results.get(firstRandomNumber);

                // Set before starting DetailActivity, so shakes during the switch are already
                // ignored.
                viewRecipes = true;
                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle data = new Bundle();
                // The id is cast to int; values beyond the int range would wrap.
                data.putInt("recipes_id", (int) firstRandomObject.getId());
                data.putString("image_url", firstRandomObject.getImageUrl());
                intent.putExtras(data);
                mContext.startActivity(intent);
            }


        } catch (JSONException e) {
            // A malformed resource is only logged; nothing opens and viewRecipes is unchanged.
            e.printStackTrace();
        }
    }
}
