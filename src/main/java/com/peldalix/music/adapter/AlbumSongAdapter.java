/*
 * Lists the songs of one album; each row shows the song's cover, title, a download icon and a play
 * area. Tapping the download icon builds a URL from the album and song names and hands it to
 * whichever app handles ACTION_VIEW. Tapping the play area passes the song to the
 * OnAlbumSongsItemClick callback supplied by the caller, which decides how playback happens. The
 * list passed in is used as is, so its size sets the row count.
 */
package com.peldalix.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.AlbumSongPOJO;
import com.peldalix.music.R;
import com.peldalix.music.offline.OfflineSongs;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumSongAdapter extends RecyclerView.Adapter<AlbumSongAdapter.AlbumSongHolder> {
    List<AlbumSongPOJO> songsPOJOList;
    Context context;
    /**
     * Receives the song for a tapped row; it must be non-null, since the play listener calls it
     * without a check.
     */
    OnAlbumSongsItemClick onitemClickListener;
    OfflineSongs offlineSongs;

    public AlbumSongAdapter(Context context, List<AlbumSongPOJO> songsPOJOList, OnAlbumSongsItemClick onitemClickListener) {
        this.context = context;
        this.songsPOJOList = songsPOJOList;
        this.onitemClickListener = onitemClickListener;
        // Built once per adapter from the same context the adapter uses.
        offlineSongs = new OfflineSongs(context);

    }

    @NonNull
    @Override
    public AlbumSongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_music_list,parent,false);
        return new AlbumSongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumSongHolder holder, final int position) {
        try{
            // The image, title and download listener share one try, so a failure in any of them
            // skips the rest for this row and only prints a stack trace.
            Picasso.with(context).load("http://media.example/images/"+songsPOJOList.get(position).getSongImg()).placeholder(R.drawable.ic_place_holder).into(holder.iv_song_pics);
            holder.tv_title.setText(songsPOJOList.get(position).getSong());
            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Uri webpage = Uri.parse("http://media.example/album/"+songsPOJOList.get(position).getAlbumName()+"/"+songsPOJOList.get(position).getSong());
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        // If no app can handle the URL, startActivity throws and the inner catch
                        // prints it instead of crashing.
                        context.startActivity(myIntent);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Attached outside the try, so play still works when the image or title could not be set;
        // it uses the bind-time position.
        holder.ll_playsong.setOnClickListener(view -> onitemClickListener.onAlbumSongsClick(songsPOJOList.get(position)));
    }

    @Override
    public int getItemCount() {
        return songsPOJOList.size();
    }

    public class AlbumSongHolder extends RecyclerView.ViewHolder{
        /**
         * iv_like is looked up here but given no behaviour in this adapter.
         */
        ImageView iv_song_pics,iv_download,iv_like;
        TextView tv_title;
        CardView cardView;
        LinearLayout ll_playsong;

        public AlbumSongHolder(@NonNull View itemView) {
            super(itemView);
            iv_song_pics=itemView.findViewById(R.id.iv_song_pics);
            tv_title=itemView.findViewById(R.id.tv_song_title);
            cardView=itemView.findViewById(R.id.cardView);
            iv_download=itemView.findViewById(R.id.iv_download);
            ll_playsong=itemView.findViewById(R.id.ll_playsong);
            iv_like = itemView.findViewById(R.id.iv_like);
        }
    }

    /**
     * Implemented by the screen that owns the list, to react to a song being chosen for playback.
     */
    public interface OnAlbumSongsItemClick{
        void onAlbumSongsClick(AlbumSongPOJO songsPOJO);
    }
}
