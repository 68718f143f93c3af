/*
 * Shows album cards for the home screen, each with the album name and a cover loaded by Glide from
 * the media server's images path. Tapping a card reports that album through the AlbumItemClick
 * callback given to the constructor. The card layout also carries a menu icon, which is hidden for
 * every card here.
 */
package com.peldalix.music.adapter;

import android.app.Activity;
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
import com.peldalix.music.Pojo.AlbumHomePOJO;
import com.peldalix.music.R;

import java.util.List;

public class AlbumSongHomeAdapter extends RecyclerView.Adapter<AlbumSongHomeAdapter.AlbumSongHomeHolder> {
    List<AlbumHomePOJO> albumHomePOJOS;
    Activity context;
    AlbumItemClick albumItemClick;

    public AlbumSongHomeAdapter(Activity context, List<AlbumHomePOJO> albumHomePOJOS,AlbumItemClick albumItemClick) {
        this.context = context;
        this.albumHomePOJOS = albumHomePOJOS;
        this.albumItemClick = albumItemClick;
    }

    @NonNull
    @Override
    public AlbumSongHomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_songs_list,parent,false);
        return new AlbumSongHomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumSongHomeHolder holder, final int position) {
        try{
            // The title, image and click listener share one try. If an earlier step throws, the
            // listener is not set during this bind.
            holder.tv_title.setText(albumHomePOJOS.get(position).getAlbumName());
            // fitCenter scales the cover to fit inside the view while keeping its aspect ratio.
            Glide.with(context).load("http://media.example/images/"+albumHomePOJOS.get(position).getAlbumImg()).apply(new RequestOptions().fitCenter()).into(holder.iv_song_pics);
            // Looks up the album by the position captured at bind time.
            holder.cardView.setOnClickListener(view ->  albumItemClick.albumItemClick(albumHomePOJOS.get(position)));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return albumHomePOJOS.size();
    }

    public class AlbumSongHomeHolder extends RecyclerView.ViewHolder{
        ImageView iv_song_pics,iv_menu;
        TextView tv_title;
        CardView cardView;

        public AlbumSongHomeHolder(@NonNull View itemView) {
            super(itemView);
            iv_song_pics=itemView.findViewById(R.id.iv_song_pics);
            tv_title=itemView.findViewById(R.id.tv_song_title);
            cardView=itemView.findViewById(R.id.cardView);
            iv_menu=itemView.findViewById(R.id.iv_menu);
            // Hidden once when the holder is created, so recycled cards keep the icon hidden with
            // no work in onBindViewHolder.
            iv_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the caller to handle the chosen album.
     */
    public interface AlbumItemClick{
        void albumItemClick(AlbumHomePOJO albumHomePOJO);
    }
}
