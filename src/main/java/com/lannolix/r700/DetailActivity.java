/*
 * Shows one recipe, chosen by an id from the launching intent, and lets the user save it to a
 * shopping list or to favorites. onCreate binds the views, shows a banner ad when the preferences
 * turn ads on, and requests a new access token once the stored expiry has passed. It then posts a
 * detail request whose reply fills the header and the list and attaches the add and favorite click
 * handlers. The two database helpers decide which button of each pair is visible, both at start
 * and after each click. An isView broadcast goes out with true on creation and with false on
 * leaving.
 */
package com.lannolix.r700;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.lannolix.r700.adapter.CustomViewHolderFactory;
import com.lannolix.r700.adapter.DirectionsViewHolder;
import com.lannolix.r700.adapter.IngredientsViewHolder;
import com.lannolix.r700.common.Constants;
import com.lannolix.r700.common.JsonUtil;
import com.lannolix.r700.common.Util;
import com.lannolix.r700.database.Favorites;
import com.lannolix.r700.database.FavoritesHelper;
import com.lannolix.r700.database.Shopping;
import com.lannolix.r700.database.ShoppingHelper;
import com.lannolix.r700.fragment.RepcipesFragment;
import com.lannolix.r700.model.DirectionsModel;
import com.lannolix.r700.model.IngredientsModel;
import com.lannolix.r700.network.CancelableCallback;
import com.lannolix.r700.network.NetworkOperator;
import com.lannolix.r700.widget.EndlessRecyclerOnScrollListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

public class DetailActivity extends AppCompatActivity implements EasyViewHolder.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * The bound fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view) ErrorView errorView;

    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.numServings) TextView numServings;
    @Bind(R.id.numcals) TextView numcals;
    @Bind(R.id.thumb) ImageView thumb;
    @Bind(R.id.lnaddtolist) LinearLayout lnaddtolist;
    @Bind(R.id.lnClear) LinearLayout lnClear;

    @Bind(R.id.menu_favorite) CircleImageView menu_favorite;
    @Bind(R.id.menu_favorited) CircleImageView menu_favorited;
    @Bind(R.id.menu_back) CircleImageView menu_back;

    @Bind(R.id.ln_adview)
    LinearLayout ln_adview;

    /**
     * Holds the ingredient rows followed by the direction rows, in the order getRecipeDetail
     * appends them.
     */
    private EasyRecyclerAdapter adapter;
    private Context mContext;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private NetworkOperator networkOperator;
    /**
     * Read from the intent extra "recipes_id", with 10000 when the extra is missing. Its decimal
     * string is the key for both databases and for the serializable extras.
     */
    private int recipes_id;
    /**
     * Starts as the intent's "image_url" and is replaced by the photo URL in the detail reply when
     * one is present. The favorite handler saves whatever value it holds when clicked.
     */
    private String image_url;

    private boolean isLoadMore = false;
    /**
     * Page size for the offset in onLoadMore, where page 3 gives (3 - 1) * 10 = 20.
     */
    private int limit = 10;

    /**
     * Takes RepcipesFragment's simple name and is passed to each CancelableCallback.
     */
    private static final String TAG = RepcipesFragment.class.getSimpleName();
    private AdView avBanner;
    private AdRequest adRequest;

    /**
     * The "RecipesPref" file supplies the ad settings and stores the access token and its expiry.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "RecipesPref";

    Shopping shopping;
    ShoppingHelper db;

    Favorites favorites;
    FavoritesHelper dbFavorites;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must come before any bound view is used, including ln_adview and menu_back below.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        sendBroadIsView(true);

        mContext = this;
        // The shared NetworkOperator instance is initialised with this activity's context before
        // either request is made.
        networkOperator = NetworkOperator.getInstance().init(mContext);

        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        avBanner = new AdView(this);
        avBanner.setAdSize(AdSize.SMART_BANNER);
        // The ad unit id comes from the "banner" preference, with the literal shown as the
        // fallback when that key is absent.
        avBanner.setAdUnitId(pref.getString("banner","YOUR_AD_UNIT_ID"));
        // The container stays hidden unless the branch below turns ads on.
        ln_adview.setVisibility(View.GONE);

        String activeAds = pref.getString("active_ads", "off");

        // Only the exact string "on" shows ads. Any other value, including the default "off",
        // leaves the container hidden and sends no ad request.
        if(activeAds.equals("on")){
            ln_adview.setVisibility(View.VISIBLE);
            adRequest = new AdRequest.Builder().build();
            avBanner.loadAd(adRequest);
            // The listener is attached after loadAd, and each of its callbacks is empty.
            avBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
                @Override
                public void onAdOpened() {
                }
                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdClosed() {
                }
            });
            // avBanner is built on every start, but it is placed in the layout only here.
            // onDestroy still destroys it in both cases.
            ln_adview.addView(avBanner);
        }


        // Seconds, to match "expires_set". For example, an expiry of 4600 at time 4500 leaves 100,
        // so no request is made. The default 0 gives a negative remainder, which forces a token
        // request.
        long curentTime = System.currentTimeMillis() / 1000;
        long remain = pref.getLong("expires_set", 0) - curentTime;
        Log.d("remain", String.valueOf(remain));

        if(remain <=0){
            // The token request is asynchronous. The detail request posted below does not wait for
            // it.
            this.getAccessToken("client_credentials");
        }

        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadIsView(false);
                // onBackPressed sends the same false broadcast again after finishing.
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        recipes_id = intent.getIntExtra("recipes_id", 10000);
        image_url = intent.getStringExtra("image_url");

        // Each bind maps a model class to the holder that renders it, so the mixed list shows
        // ingredients and directions in their own layouts.
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(mContext));
        adapter.bind(IngredientsModel.class, IngredientsViewHolder.class);
        adapter.bind(DirectionsModel.class, DirectionsViewHolder.class);
        adapter.setOnClickListener(this);


        // Setup refresh listener
        swipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE,
                Color.YELLOW, Color.GREEN);

        // Posting defers the work until the layout is attached, so the spinner can show before the
        // request starts.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override public void run() {
                        // Fetching data from server
                        swipeRefreshLayout.setRefreshing(true);
                        getRecipeDetail(recipes_id);
                    }
                }
        );

        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // set Adapter
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // pull-to-refresh is only enabled while the list is at the top
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        // Only fills isLoadMore and a local offset. For example, page 2 gives (2 - 1) * 10 = 10.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                isLoadMore = true;
                int offset = (currentPage - 1) * limit;
            }
        });

        db = new ShoppingHelper(mContext);
        Intent intentShop = getIntent();
        // The extra is keyed by the id's string, for example "42". This value is replaced whenever
        // the add handler runs.
        shopping = (Shopping) intentShop.getSerializableExtra(String.valueOf(recipes_id));
        // The helper's result and its id must be non-null, because equals is called on them. A
        // stored row with a matching id shows Clear. Any other id shows Add.
        String idCheck = db.getRecipes(String.valueOf(recipes_id)).getRecipes_id();

        if(!idCheck.equals(String.valueOf(recipes_id))){
            lnaddtolist.setVisibility(View.VISIBLE);
            lnClear.setVisibility(View.GONE);
        }else{
            lnClear.setVisibility(View.VISIBLE);
            lnaddtolist.setVisibility(View.GONE);
        }

        // Removes every shopping row for this recipe id and switches the pair back to Add at once,
        // without waiting for the database.
        lnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnaddtolist.setVisibility(View.VISIBLE);
                lnClear.setVisibility(View.GONE);
                db.deleteItemWithRecipesID(recipes_id);
            }
        });

        ///////********** Favorites *********///////////////
        dbFavorites = new FavoritesHelper(mContext);
        Intent intentFavorites = getIntent();
        favorites = (Favorites) intentFavorites.getSerializableExtra(String.valueOf(recipes_id));
        // Decides which favorite icon shows, using the same id comparison as the shopping check.
        // menu_favorited gets no click handler in this activity.
        String idCheckFavorites = dbFavorites.getRecipes(String.valueOf(recipes_id)).getRecipesId();

        if(!idCheckFavorites.equals(String.valueOf(recipes_id))){
            menu_favorite.setVisibility(View.VISIBLE);
            menu_favorited.setVisibility(View.GONE);
        }else{
            menu_favorite.setVisibility(View.GONE);
            menu_favorited.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onItemClick(int position, View view) {

    }

    /**
     * Stores the returned token, its type and its lifetime. "expires_set" is the absolute expiry
     * in seconds, so now 1000 with expires_in 3600 gives 4600, the value onCreate compares
     * against. A non-200 reply or a parse error stores nothing, and onFailure ignores the error.
     */
    private void getAccessToken(String grant_type){
        networkOperator.getAccessToken(grant_type, new CancelableCallback<ResponseBody>(TAG) {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    if (response.body() != null) {
                        try {
                            if (response.code() == 200) {
                                long curentTime = System.currentTimeMillis() / 1000;
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);

                                String access_token = jsonObject.getString("access_token");
                                int expires_in = jsonObject.getInt("expires_in");
                                String token_type = jsonObject.getString("token_type");

                                editor.putString("access_token", access_token);
                                editor.putLong("expires_in", expires_in);
                                editor.putString("token_type", token_type);
                                editor.putLong("expires_set",(expires_in + curentTime));
                                // commit writes synchronously, so the new expiry is on disk before
                                // the callback returns.
                                editor.commit();
                            } else {
                                response.errorBody().string();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error){

            }
        });
    }

    /**
     * Loads one recipe and fills the header, the list and the two save actions. A reply that is
     * not 2xx, a JSON error or no reply at all stops the spinner and shows the error view in place
     * of the list.
     */
    private void getRecipeDetail(int recipe_id){
        networkOperator.getRecipeDetail(recipe_id, new CancelableCallback<ResponseBody>(TAG) {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    if (response.body() != null) {
                        try {
                            // A reply with a body but a code other than 200 goes to the else
                            // branch below.
                            if (response.code() == 200) {

                                recyclerView.setVisibility(View.VISIBLE);

                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);

                                // "photo" holds JSON text, so it is parsed a second time. The
                                // fourth entry of "urls" is taken. Fewer than four entries throws
                                // JSONException, and the error view takes the rest of the screen.
                                // Without "photo", the image_url from the intent is kept.
                                if (jsonObject.has("photo")) {
                                    String photoData = jsonObject.getString("photo");
                                    JSONObject photoObject = new JSONObject(photoData);
                                    JSONArray photoArr = photoObject.getJSONArray("urls");
                                    JSONObject imageObj = photoArr.getJSONObject(3);
                                    image_url = imageObj.getString("url");
                                }

                                // Uses the nopicture drawable both while loading and when the
                                // image fails.
                                Picasso.with(mContext).load(image_url).placeholder(R.drawable.nopicture)
                                        .error(R.drawable.nopicture).into(thumb);
                                title.setText(jsonObject.getString("title"));
                                description.setText(jsonObject.getString("description"));
                                numServings.setText(jsonObject.getString("servings"));

                                // The values are kept in final locals so the click handlers below
                                // can save them later without reading the JSON again.
                                final String title_data = jsonObject.getString("title");
                                final String servings_data = jsonObject.getString("servings");
                                final String desciption_data = jsonObject.getString("description");
                                final String ratingAverage_data = jsonObject.getString("ratingAverage");

                                // getInt throws JSONException when the value is absent or not
                                // numeric. The minutes are shown in the numcals view.
                                final int readyInMinutes = jsonObject.getInt("readyInMinutes");
                                numcals.setText(String.valueOf(readyInMinutes));

                                // Nothing clears the adapter first, so the rows of each successful
                                // reply are appended after any rows already present.
                                List<IngredientsModel> ingredientsList = JsonUtil.parseIngredients(jsonObject);
                                int sizeIngredients = ingredientsList.size();
                                if (sizeIngredients > 0) {
                                    for(int i = 0; i < sizeIngredients; i++){
                                        adapter.add(ingredientsList.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // The whole ingredient list is stored as a Gson JSON string in the
                                // shopping row.
                                final String ingredients_data = new Gson().toJson(ingredientsList);


                                List<DirectionsModel> directionsList = JsonUtil.parseDirections(jsonObject);
                                int size = directionsList.size();
                                if (size > 0) {
                                    for(int i = 0; i < size; i++){
                                        adapter.add(directionsList.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // The Add handler is attached only after a successful reply. Until
                                // then, tapping Add does nothing.
                                lnaddtolist.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        lnClear.setVisibility(View.VISIBLE);
                                        lnaddtolist.setVisibility(View.GONE);

                                        // Both branches build the same Shopping row with this
                                        // timestamp. Only the call differs: a new row is inserted,
                                        // or an existing row is updated.
                                        int time = Util.getTimeStamp();
                                        Intent intentShop = getIntent();
                                        shopping = (Shopping) intentShop.getSerializableExtra(String.valueOf(recipes_id));
                                        String idCheck = db.getRecipes(String.valueOf(recipes_id)).getRecipes_id();

                                        if (!idCheck.equals(String.valueOf(recipes_id))) {

                                            shopping = new Shopping(String.valueOf(recipes_id),title_data,servings_data,String.valueOf(readyInMinutes),
                                                    ingredients_data, Integer.toString(time));
                                            db.addShopping(shopping);

                                        } else {

                                            shopping = new Shopping(String.valueOf(recipes_id),title_data,servings_data,String.valueOf(readyInMinutes),
                                                    ingredients_data, Integer.toString(time));
                                            db.voidUpdate(shopping);
                                        }
                                    }
                                });

                                menu_favorite.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        menu_favorite.setVisibility(View.GONE);
                                        menu_favorited.setVisibility(View.VISIBLE);

                                        int time = Util.getTimeStamp();
                                        Intent intentFavorite = getIntent();
                                        favorites = (Favorites) intentFavorite.getSerializableExtra(String.valueOf(recipes_id));
                                        String idCheckFavorite = dbFavorites.getRecipes(String.valueOf(recipes_id)).getRecipesId();

                                        // When this recipe is already stored, the favorite row is
                                        // rewritten with fresh data and a fresh timestamp instead
                                        // of being added twice.
                                        if (!idCheckFavorite.equals(String.valueOf(recipes_id))) {

                                            favorites = new Favorites(String.valueOf(recipes_id),title_data,desciption_data,
                                                    image_url,ratingAverage_data, Integer.toString(time));
                                            dbFavorites.addFavorite(favorites);
                                        } else {

                                            favorites = new Favorites(String.valueOf(recipes_id),title_data,desciption_data,
                                                    image_url,ratingAverage_data, Integer.toString(time));
                                            dbFavorites.voidUpdate(favorites);

                                        }
                                    }
                                });

                                // The spinner stops here only after the list and handlers are set
                                // up. A parse error reaches onFailure, which stops it instead.
                                swipeRefreshLayout.setRefreshing(false);

                            } else {
                                // The error body is read and dropped. This branch leaves the
                                // spinner and the views as they are.
                                response.errorBody().string();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // The callback's own onFailure is called directly, so a JSON error
                            // shows the same error view as a failed request.
                            onFailure(e);
                        }
                    } else {
                        // Retrofit gives no body to a reply outside 2xx.
                        onFailure(new IOException("HTTP " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Throwable error){
                swipeRefreshLayout.setRefreshing(false);
                errorView.setTitle(R.string.oops);
                errorView.setSubtitle("No data!");
                // The retry button is hidden, and nothing in this activity calls getRecipeDetail
                // again.
                errorView.showRetryButton(false);
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Sends an implicit broadcast with the app's ISVIEW action and a boolean "isView" extra, so
     * receivers can track whether the detail screen is open.
     */
    private void sendBroadIsView(boolean isView) {
        Intent intent = new Intent();
        intent.setAction(Constants.ACTION.ISVIEW_ACTION);
        intent.putExtra("isView", isView);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The false broadcast is sent after the superclass handles back navigation.
        super.onBackPressed();
        sendBroadIsView(false);
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down, whether or not it was added to
        // the layout.
        avBanner.destroy();
        super.onDestroy();
    }


}
