/*
 * Turns a caller-owned list of MoreApp entries into more_app_item rows for a RecyclerView.
 * onCreateViewHolder inflates a row and ViewHolder looks up its views once; onBindViewHolder fills
 * those views for a position and sets the tap action.
 */
package com.lannolix.r700.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolix.r700.R;
import com.lannolix.r700.model.MoreApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The More tab's apps: image and title each. A tap opens the app's download link.
 */
public class SnapRecyclerAdapter extends RecyclerView.Adapter<SnapRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference rather than copied, so the caller must call a notify method after changing
     * it.
     */
    private ArrayList<MoreApp> items;

    public SnapRecyclerAdapter(Context context, ArrayList<MoreApp> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_app_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreApp app = items.get(position);
        holder.title.setText(app.getTitle());
        // A missing or failing image shows nopicture both while it loads and after it fails.
        Picasso.with(context).load(app.getImg())
                .placeholder(R.drawable.nopicture)
                .error(R.drawable.nopicture)
                .into(holder.image);
        // The listener is set on every bind, so a recycled row opens the app it is showing now and
        // not the app it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownload())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return items.size();
    }

    /**
     * Looks up the image and title views once per inflated row so that binding does not have to
     * search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
