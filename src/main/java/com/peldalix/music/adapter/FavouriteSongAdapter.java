/*
 * Lists the user's favourite songs with cover and title, and passes a tapped song to a
 * SongsListAdapter.OnSongsItemClick callback for playback. It reuses the general music list
 * layout, so the holder hides the like icon, download icon, progress bar and percent text when it
 * is created. Listeners are still attached on bind: the download one only builds and logs the song
 * URL and file name, and the percent one has an empty body. The list passed in sets the row count.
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavouriteSongAdapter extends RecyclerView.Adapter<FavouriteSongAdapter.FavouriteSongHolder> {
    List<SongsPOJO> songsPOJOList;
    Context context;
    /**
     * The callback type comes from SongsListAdapter, so one handler can serve both lists.
     */
    SongsListAdapter.OnSongsItemClick onitemClickListener;

    public FavouriteSongAdapter(Context context, List<SongsPOJO> songsPOJOList, SongsListAdapter.OnSongsItemClick onitemClickListener) {
        this.context = context;
        this.songsPOJOList = songsPOJOList;
        this.onitemClickListener = onitemClickListener;

    }

    @NonNull
    @Override
    public FavouriteSongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_music_list,parent,false);
        return new FavouriteSongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteSongHolder holder, final int position) {
        try{
            // Context.getDrawable(int) exists only from Lollipop on, so older devices load the
            // image with no placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(context).load("http://media.example/images/" + songsPOJOList.get(position).getSongImg())
                        .placeholder(context.getDrawable(R.drawable.ic_place_holder))
                        .into(holder.iv_song_pics);
            } else {
                Picasso.with(context).load("http://media.example/images/" + songsPOJOList.get(position).getSongImg())
                        .into(holder.iv_song_pics);
            }
            holder.tv_title.setText(songsPOJOList.get(position).getSongName());

            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = songsPOJOList.get(position).getSongBaseUrl()+songsPOJOList.get(position).getSong();
                    // Takes everything after the last '/', so ".../songs/a.mp3" gives "a.mp3".
                    // With no '/', lastIndexOf returns -1, so the whole URL is kept.
                    String songName = url.substring( url.lastIndexOf('/')+1, url.length() );

                    Log.d("Song Url",url);
                    Log.d("Song Name",songName);
                }
            });

            // The body is empty, so a tap on the percent text is handled and does nothing; the
            // view is hidden in the holder anyway.
            holder.tv_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Set outside the try, so a song can be played even if its image or title failed to bind;
        // it uses the bind-time position.
        holder.ll_playsong.setOnClickListener(view -> onitemClickListener.onSongsClick(songsPOJOList.get(position)));

    }

    @Override
    public int getItemCount() {
        return songsPOJOList.size();
    }

    public class FavouriteSongHolder extends RecyclerView.ViewHolder{
        ImageView iv_song_pics,iv_download,iv_favourite;
        TextView tv_title,tv_progress;
        CardView cardView;
        LinearLayout ll_playsong;
        ProgressBar progressBar;

        public FavouriteSongHolder(@NonNull View itemView) {
            super(itemView);
            iv_song_pics=itemView.findViewById(R.id.iv_song_pics);
            tv_title=itemView.findViewById(R.id.tv_song_title);
            cardView=itemView.findViewById(R.id.cardView);
            iv_download=itemView.findViewById(R.id.iv_download);
            ll_playsong=itemView.findViewById(R.id.ll_playsong);
            progressBar=itemView.findViewById(R.id.progressing_song);
            tv_progress=itemView.findViewById(R.id.tv_percent);
            iv_favourite=itemView.findViewById(R.id.iv_like);
            // These views are hidden once per holder, so recycled rows stay hidden with no work in
            // onBindViewHolder.
            iv_favourite.setVisibility(View.GONE);
            tv_progress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            iv_download.setVisibility(View.GONE);

        }
    }

    public interface OnSongsItemClick{
        void onSongsClick(SongsPOJO songPOJO);
    }
}
