/*
 * Shows a horizontal strip of apps listed in a remote config, with snapping. onCreateView binds
 * the view, gets the NetworkOperator singleton set up with the context, opens a FavoritesHelper,
 * and then calls getConfig. On a 200 response the "more_apps" array in the body becomes MoreApp
 * items, and only then does the list get its layout manager and a SnapRecyclerAdapter.
 * getConfigByRaw parses the same structure from the bundled raw config into items and leaves the
 * view alone.
 */
package com.lannolix.r700.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.R;
import com.lannolix.r700.adapter.GravitySnapHelper;
import com.lannolix.r700.adapter.SnapRecyclerAdapter;
import com.lannolix.r700.database.FavoritesHelper;
import com.lannolix.r700.model.MoreApp;
import com.lannolix.r700.network.CancelableCallback;
import com.lannolix.r700.network.NetworkOperator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MoreFragment extends Fragment implements EasyViewHolder.OnItemClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String TAG = RepcipesFragment.class.getSimpleName();

    private Context mContext;
    /**
     * Each parse assigns a fresh list instead of appending, so repeated loads do not duplicate
     * entries.
     */
    private ArrayList<MoreApp> items;
    private EasyRecyclerAdapter adapter;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private boolean isLoadMore = false;
    private int limit = 10;
    List<MoreApp> appList;

    FavoritesHelper db;

    private boolean isData = false;
    private NetworkOperator networkOperator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();

        // getConfig goes through networkOperator, so this assignment must come before it.
        networkOperator = NetworkOperator.getInstance().init(mContext);
        db = new FavoritesHelper(mContext);

        // The list gets its adapter only inside the success callback, so it shows nothing until a
        // usable response arrives.
        getConfig();
        return view;
    }

    private void getConfigByRaw() {
        Resources res = getResources();
        InputStream in_s = res.openRawResource(R.raw.config);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            for (int ctr=in_s.read(); ctr != -1; ctr = in_s.read()) {
                b.write(ctr);
            }
            in_s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Expects a top-level object holding a more_apps array. Each entry needs title, img
            // and download strings; a missing key throws JSONException, which stops the loop and
            // keeps the entries already added.
            JSONObject jsonObject = new JSONObject(b.toString());

            JSONArray moreAppArr = jsonObject.getJSONArray("more_apps");

            items = new ArrayList<MoreApp>();
            int size = moreAppArr.length();
            // The size check only skips the loop, so an empty array still leaves items as an
            // empty, non-null list.
            if (size > 0) {
                for (int i=0; i < size; i++) {
                    JSONObject moreAppObj = moreAppArr.getJSONObject(i);
                    items.add(new MoreApp(moreAppObj.getString("title"), moreAppObj.getString("img"), moreAppObj.getString("download")));
                }
            }

        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, View view) {

    }


    private void getConfig() {
        networkOperator.getConfig(new CancelableCallback<ResponseBody>(TAG) {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // With a null response or body nothing is parsed and no adapter is set.
                if (response != null && response.body() != null) {
                    try {
                        // Only status 200 is handled; any other code leaves the switch with no
                        // effect.
                        switch (response.code()) {
                            case 200:
                                // OkHttp's string() reads the whole body and closes it, so the
                                // body can be consumed only once.
                                String objData = response.body().string();
                                JSONObject jsonObject = new JSONObject(objData);
                                JSONArray moreAppArr = jsonObject.getJSONArray("more_apps");

                                items = new ArrayList<MoreApp>();
                                int size = moreAppArr.length();
                                if (size > 0) {
                                    for (int i=0; i < size; i++) {
                                        JSONObject moreAppObj = moreAppArr.getJSONObject(i);
                                        items.add(new MoreApp(moreAppObj.getString("title"), moreAppObj.getString("img"), moreAppObj.getString("download")));
                                    }
                                }

                                SnapHelper snapHelper = new GravitySnapHelper(Gravity.LEFT);
                                snapHelper.attachToRecyclerView(recyclerView);
                                // A horizontal, non-reversed LinearLayoutManager lays the items
                                // out left to right in list order.
                                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                                recyclerView.setHasFixedSize(true);

                                // This adapter keeps the list built just above. A later success
                                // builds a new list and a new adapter rather than changing this
                                // one.
                                SnapRecyclerAdapter snapRecyclerAdapter = new SnapRecyclerAdapter(mContext, items);
                                recyclerView.setAdapter(snapRecyclerAdapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                break;
                        }
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                    } catch (JSONException jex) {
                        jex.printStackTrace();
                    }
                }
            }
            // Failures are ignored: no error is shown and the list keeps whatever state it had.
            @Override
            public void onFailure(Throwable error) {

            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
