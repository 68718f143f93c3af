/*
 * Lists songs in a RecyclerView with a cover, a title, a like heart and a download button, and
 * keeps likes in step with the OfflineSongs store. On each bind the song is marked favourite if
 * the store holds a record with the same id and song value, and the heart is then drawn from that
 * flag. Tapping the heart flips the flag, swaps the icon at once, and adds or deletes store
 * records. Tapping the play area hands the song to the caller's OnSongsItemClick, and the download
 * button builds the file URL and name and writes them to the log.
 */
package com.peldalix.music.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.offline.OfflineSongs;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SongsListAdapter extends RecyclerView.Adapter<SongsListAdapter.SoundCloudHolder> {
    Context context;
    List<SongsPOJO> songsPOJOList;
    int downloadIdOne;
    OnSongsItemClick onitemClickListener;
    /**
     * The liked-songs store, built from the adapter's context. It is read on every bind and
     * written on heart taps.
     */
    OfflineSongs offlineSongs;

    public SongsListAdapter(Context context, List<SongsPOJO> songsPOJOList, OnSongsItemClick onitemClickListener) {
        this.context = context;
        this.songsPOJOList = songsPOJOList;
        this.onitemClickListener = onitemClickListener;
        offlineSongs = new OfflineSongs(context);
    }

    @NonNull
    @Override
    public SoundCloudHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_music_list, parent, false);
        return new SoundCloudHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SoundCloudHolder holder, final int position) {

        try {
            // Context.getDrawable exists only from API 21, so older devices load the cover without
            // a placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(context).load("http://media.example/images/" + songsPOJOList.get(position).getSongImg())
                        .placeholder(context.getDrawable(R.drawable.ic_place_holder)).into(holder.iv_song_pics);
            } else {
                Picasso.with(context).load("http://media.example/images/" + songsPOJOList.get(position).getSongImg())
                        .into(holder.iv_song_pics);
            }

            holder.tv_title.setText(songsPOJOList.get(position).getSongName());

            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String downloadUrl = songsPOJOList.get(position).getSongBaseUrl() + songsPOJOList.get(position).getSong();
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());
                    Log.d("Song Url", downloadUrl);
                    Log.d("Song Name", fileName);
                }
            });
            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A null flag means the song was never marked, so it is handled like false
                        // and the tap likes it.
                        if (songsPOJOList.get(position).getFavourite() != null) {
                            if (songsPOJOList.get(position).getFavourite()) {
                                holder.iv_like.setImageResource(R.drawable.ic_unfavourite);
                                songsPOJOList.get(position).setFavourite(false);
                                // Unliking deletes every store record with this song id, so any
                                // duplicates go together. Only the id is compared here, not the
                                // song value.
                                for (SongsPOJO songsPOJO : offlineSongs.getAllRecord()) {
                                    if (songsPOJO.getSongId() == songsPOJOList.get(position).getSongId()) {
                                        offlineSongs.deleteRecord(songsPOJO);
                                    }
                                }
                            } else {
                                holder.iv_like.setImageResource(R.drawable.ic_favorite);
                                songsPOJOList.get(position).setFavourite(true);
                                // Liking adds the song as a new store record without first looking
                                // for an existing one.
                                offlineSongs.addRecord(songsPOJOList.get(position));
                            }
                        } else {
                            holder.iv_like.setImageResource(R.drawable.ic_favorite);
                            songsPOJOList.get(position).setFavourite(true);
                            offlineSongs.addRecord(songsPOJOList.get(position));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The store is rescanned on every bind. A match needs an equal id and a song value
            // equal ignoring case. A match only ever sets the flag to true; with no match the flag
            // keeps whatever value the list item already had.
            for (SongsPOJO songsPOJO : offlineSongs.getAllRecord()) {
                if (songsPOJO.getSongId() == songsPOJOList.get(position).getSongId()
                        && songsPOJO.getSong().equalsIgnoreCase(songsPOJOList.get(position).getSong())) {
                    songsPOJOList.get(position).setFavourite(true);
                }
            }
            // A null flag shows the song as not liked, so a recycled holder never keeps the heart of
            // its previous song.
            if (songsPOJOList.get(position).getFavourite() != null) {
                if (songsPOJOList.get(position).getFavourite()) {
                    holder.iv_like.setImageResource(R.drawable.ic_favorite);
                } else {
                    holder.iv_like.setImageResource(R.drawable.ic_unfavourite);
                }
            } else {
                holder.iv_like.setImageResource(R.drawable.ic_unfavourite);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try block, so the play tap still works when image, like or store
        // handling failed for this row.
        holder.ll_playsong.setOnClickListener(v -> onitemClickListener.onSongsClick(songsPOJOList.get(position)));
    }

    @Override
    public int getItemCount() {
        return songsPOJOList.size();
    }

    /**
     * Implemented by the caller to start playback of the tapped song.
     */
    public interface OnSongsItemClick {
        void onSongsClick(SongsPOJO songsPOJO);
    }

    /**
     * Looks up the row's views once per inflated row for reuse across binds.
     */
    public class SoundCloudHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        LinearLayout ll_playsong;
        ImageView iv_song_pics, iv_like, iv_download;
        TextView tv_title, tv_progress;
        ProgressBar progressBar;

        public SoundCloudHolder(@NonNull View itemView) {
            super(itemView);
            iv_song_pics = itemView.findViewById(R.id.iv_song_pics);
            tv_title = itemView.findViewById(R.id.tv_song_title);
            cardView = itemView.findViewById(R.id.cardView);
            iv_download = itemView.findViewById(R.id.iv_download);
            ll_playsong = itemView.findViewById(R.id.ll_playsong);
            progressBar = itemView.findViewById(R.id.progressing_song);
            tv_progress = itemView.findViewById(R.id.tv_percent);
            iv_like = itemView.findViewById(R.id.iv_like);
        }
    }
}
