/*
 * Shows YouTube video results in a RecyclerView and filters them by title. It keeps two lists:
 * videoList is the full set the filter searches, and searchList is what rows show and count.
 * Binding loads the high-quality thumbnail and the title, and a card tap starts YouTubeVideoPlayer
 * with the item as the VideoInfo extra. A filter call runs performFiltering and then
 * publishResults, which swaps searchList and refreshes every row.
 */
package com.peldalix.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.youtube.Item;
import com.peldalix.music.R;
import com.peldalix.music.activity.YouTubeVideoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class YouTubeVideoAdapter extends RecyclerView.Adapter<YouTubeVideoAdapter.YouTubeVideoHolder> implements Filterable {
    Context context;
    List<Item> videoList;
    List<Item> searchList;

    /**
     * searchList decides what rows appear until the first filter result replaces it.
     */
    public YouTubeVideoAdapter(Context context, List<Item> videoList, List<Item> searchList) {
        this.context = context;
        this.videoList = videoList;
        this.searchList = searchList;
    }


    @NonNull
    @Override
    public YouTubeVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_youtube_videos, parent, false);
        return new YouTubeVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final YouTubeVideoHolder holder, final int position) {
        try {
            // The thumbnail URL is read through snippet, thumbnails and high. A null at any step
            // throws, and the catch prints it, leaving the row's views as they were. fit() resizes
            // the image to the view's measured size.
            Picasso.with(context).load(searchList.get(position).getSnippet().getThumbnails().getHigh().getUrl()).fit().placeholder(R.drawable.video_placeholder).into(holder.iv_videos_thumb);
            holder.tv_video_title.setText(searchList.get(position).getSnippet().getTitle());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, YouTubeVideoPlayer.class);
                    // putExtra accepts the Item only because it is Parcelable or Serializable, and
                    // the player reads it back under the VideoInfo key.
                    intent.putExtra("VideoInfo", searchList.get(position));
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                List<Item> filteredResults;
                // An empty query returns videoList itself rather than a copy, so searchList then
                // refers to the same list as videoList.
                if (constraint.length() == 0) {
                    filteredResults = videoList;
                } else {
                    // The query is lowercased here and each title is lowercased in
                    // getFilteredResults, so matching ignores case. For example, the query Live
                    // matches the title Live Concert.
                    filteredResults = getFilteredResults(constraint.toString().toLowerCase());
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredResults;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Filter output goes to searchList, which binding and the count read; the filter
                // itself always searches the whole videoList.
                searchList = (List<Item>) results.values;
                // Every row is rebound, since no per-item change is worked out.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Builds a new list of the items whose title contains the query, in videoList order. A query
     * with no match gives an empty list, which then shows no rows.
     */
    protected List<Item> getFilteredResults(String constraint) {
        List<Item> results = new ArrayList<>();
        for (Item item : videoList) {
            if (item.getSnippet().getTitle().toLowerCase().contains(constraint)) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * Looks up the card, thumbnail and title views once per inflated row.
     */
    public class YouTubeVideoHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView iv_videos_thumb;
        TextView tv_video_title;

        public YouTubeVideoHolder(@NonNull View itemView) {
            super(itemView);
            iv_videos_thumb = itemView.findViewById(R.id.iv_videos_pic);
            tv_video_title = itemView.findViewById(R.id.tv_videos_title);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
