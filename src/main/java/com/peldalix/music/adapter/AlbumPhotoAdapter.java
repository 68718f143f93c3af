/*
 * Shows album photos as a list of images, one per item. Each image is loaded by Picasso from the
 * media server's images path using the item's image name. A tap on a photo opens ImageShowActivity
 * with the tapped item and a full image URL as extras. The list passed in is read directly, so its
 * size sets the item count.
 */
package com.peldalix.music.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.AlbumPhotoPOJO;
import com.peldalix.music.R;
import com.peldalix.music.activity.ImageShowActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.AlbumPhotoHolder> {
    Activity activity;
    List<AlbumPhotoPOJO> albumPhotoPOJOS;

    public AlbumPhotoAdapter(Activity activity, List<AlbumPhotoPOJO> albumPhotoPOJOS) {
        this.activity = activity;
        this.albumPhotoPOJOS = albumPhotoPOJOS;
    }

    @NonNull
    @Override
    public AlbumPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.inflate_album_images,parent,false);
        return new AlbumPhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumPhotoHolder holder, final int position) {
        try{
            // The load sits in a try, so a null item or image name only prints a stack trace and
            // leaves the view as it was, instead of crashing the list.
            String image = albumPhotoPOJOS.get(position).getImage();
            // encode spaces so the file name is usable in the URL
            image = image.replaceAll(" ","%20");
            // The placeholder shows until Picasso finishes the download or fails.
            Picasso.with(activity).load("http://media.example/images/" + image).placeholder(R.drawable.ic_place_holder).into(holder.iv_album_photo);
            Log.d("ImageUrl", "http://media.example/images/" + image);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // The listener is set outside the try, so the photo stays tappable even if loading failed.
        // It reads the list at the position captured when this row was bound.
        holder.iv_album_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, ImageShowActivity.class);
                intent.putExtra("imagePOJO", albumPhotoPOJOS.get(position));
                // This URL uses the stored name without the space encoding done above, so a name
                // like "my pic.jpg" is passed with its space.
                intent.putExtra("image", "http://media.example/images/" +albumPhotoPOJOS.get(position).getImage());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return albumPhotoPOJOS.size();
    }

    public class AlbumPhotoHolder extends RecyclerView.ViewHolder{
        ImageView iv_album_photo;

        public AlbumPhotoHolder(@NonNull View itemView) {
            super(itemView);
            iv_album_photo=itemView.findViewById(R.id.iv_album_image);
        }
    }
}
