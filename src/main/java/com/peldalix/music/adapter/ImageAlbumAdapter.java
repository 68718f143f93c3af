/*
 * Lists photo albums; each row shows the album title, cover image, a photo count followed by a
 * plus sign, and a formatted creation date. Tapping the cover opens AlbumPhotoActivity, passing
 * the album's ID and title as intent extras. The list passed in is read directly, and its size
 * sets the row count.
 */
package com.peldalix.music.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.ImageAlbumPOJO;
import com.peldalix.music.R;
import com.peldalix.music.activity.AlbumPhotoActivity;
import com.peldalix.music.utils.UtilityFunction;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.ImageAlbumHolder> {
    Activity activity;
    List<ImageAlbumPOJO> imageAlbumPOJOS;

    public ImageAlbumAdapter(Activity activity, List<ImageAlbumPOJO> imageAlbumPOJOS) {
        this.activity = activity;
        this.imageAlbumPOJOS = imageAlbumPOJOS;
    }

    @NonNull
    @Override
    public ImageAlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.inflate_photo_album,parent,false);
        return new ImageAlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAlbumHolder holder, final int position) {
        try{
            holder.tv_album_name.setText(imageAlbumPOJOS.get(position).getAlbumName());
            String image=imageAlbumPOJOS.get(position).getAlbumImg();
            // This is a literal replace, not a regex, so "summer trip.jpg" becomes
            // "summer%20trip.jpg". A null image name throws here and skips the rest of the row,
            // including the count and date.
            image = image.replace(" ","%20");
            Picasso.with(activity).load("http://media.example/images/"+image).placeholder(R.drawable.image_placeholder).into(holder.iv_album_photo);
            // A count of 12 shows as "12+".
            holder.tv_album_count.setText(imageAlbumPOJOS.get(position).getCount()+"+");
            // The date text is whatever UtilityFunction.changeDateFormat returns for the stored
            // create date; any exception it throws is caught below.
            holder.tv_album_date.setText(UtilityFunction.changeDateFormat(imageAlbumPOJOS.get(position).getCreate_date()));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Attached outside the try, so the album still opens if its text or image failed to bind;
        // it uses the bind-time position.
        holder.iv_album_photo.setOnClickListener(v->{
            Intent intent = new Intent(activity,AlbumPhotoActivity.class);
            // The extra keys "ID" and "title" must match the keys AlbumPhotoActivity reads.
            intent.putExtra("ID",imageAlbumPOJOS.get(position).getId());
            intent.putExtra("title",imageAlbumPOJOS.get(position).getAlbumName());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imageAlbumPOJOS.size();
    }

    public class ImageAlbumHolder extends RecyclerView.ViewHolder{
        TextView tv_album_name,tv_album_date,tv_album_count;
        ImageView iv_album_photo;

        public ImageAlbumHolder(@NonNull View itemView) {
            super(itemView);
            tv_album_name=itemView.findViewById(R.id.tv_album_title);
            tv_album_date=itemView.findViewById(R.id.tv_album_date);
            tv_album_count=itemView.findViewById(R.id.tv_album_photo_count);
            iv_album_photo=itemView.findViewById(R.id.iv_album_photo);
        }
    }
}
