/*
 * Shows a list of songs in a RecyclerView, with the song name and a cover image for each row.
 * Glide loads the cover from a fixed URL prefix plus the song's image name. The caller supplies
 * the list and a click listener. Tapping a cover passes the row position, the song and its base
 * URL back to that listener.
 */
package com.peldalix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.offline.OfflineSongs;

import java.util.List;

public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.SongsHolder> {
    Context context;
    List<SongsPOJO> songsPOJOList;
    /**
     * Called on every cover tap with no null check, so a null listener throws at tap time.
     */
    OnitemClickListener onitemClickListener;
    OfflineSongs offlineSongs;

    public SongsAdapter(Context context, List<SongsPOJO> songsPOJOList, OnitemClickListener onitemClickListener) {
        this.context = context;
        this.songsPOJOList = songsPOJOList;
        this.onitemClickListener = onitemClickListener;
        offlineSongs = new OfflineSongs(context);

    }

    @NonNull
    @Override
    public SongsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_songs_list, parent, false);
        return new SongsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SongsHolder holder, final int position) {
        // Any failure while binding is printed and skipped. If it happens before the first setter,
        // the recycled row keeps what it last showed.
        try {
            holder.tv_title.setText(songsPOJOList.get(position).getSongName());
            Glide.with(context).load("http://media.example/images/" + songsPOJOList.get(position).getSongImg()).apply(new RequestOptions().fitCenter()).into(holder.iv_song_pics);
            holder.iv_song_pics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when the row was bound. The song and base
                    // URL are read from the list again at tap time.
                    onitemClickListener.onItemClick(position, songsPOJOList.get(position), songsPOJOList.get(position).getSongBaseUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return songsPOJOList.size();
    }

    /**
     * Implemented by the caller. baseUrl carries the song's getSongBaseUrl() value next to the
     * song itself.
     */
    public interface OnitemClickListener {
        void onItemClick(int position, SongsPOJO songsPOJO, String baseUrl);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    public class SongsHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView iv_song_pics, iv_menu;
        TextView tv_title;

        public SongsHolder(@NonNull View itemView) {
            super(itemView);
            iv_song_pics = itemView.findViewById(R.id.iv_song_pics);
            tv_title = itemView.findViewById(R.id.tv_song_title);
            cardView = itemView.findViewById(R.id.cardView);
            iv_menu = itemView.findViewById(R.id.iv_menu);
        }
    }

}
