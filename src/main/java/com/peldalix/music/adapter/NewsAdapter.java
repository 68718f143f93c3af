/*
 * Shows news items as display-only rows of heading, description, creation date and a photo loaded
 * by Glide from the media server's images path. The list passed in is read directly, so its size
 * sets the row count. No click handling is attached to any row.
 */
package com.peldalix.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldalix.music.Pojo.NewsPOJO;
import com.peldalix.music.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    Activity activity;
    List<NewsPOJO> newsPOJOList;

    public NewsAdapter(Activity activity, List<NewsPOJO> newsPOJOList) {
        this.activity = activity;
        this.newsPOJOList = newsPOJOList;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.inflate_news,parent,false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        // The steps run in order inside one try, so if one throws, the later fields of that row
        // keep whatever a recycled view last showed.
        try{
            holder.tv_news_heading.setText(newsPOJOList.get(position).getHeading());
            holder.tv_news_desc.setText(newsPOJOList.get(position).getDescriptions());
            holder.tv_news_date.setText(newsPOJOList.get(position).getCreateDate());
            // No placeholder or request options are set, so Glide uses its defaults together with
            // the view's scale type.
            Glide.with(activity).load("http://media.example/images/"+newsPOJOList.get(position).getImage()).into(holder.iv_news_photo);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return newsPOJOList.size();
    }

    public class NewsHolder extends RecyclerView.ViewHolder{
        TextView tv_news_heading,tv_news_desc,tv_news_date;
        ImageView iv_news_photo;

        /**
         * Each view is looked up once when the holder is created and reused on every bind.
         */
        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            tv_news_heading=itemView.findViewById(R.id.tv_news_heading);
            tv_news_desc=itemView.findViewById(R.id.tv_news_description);
            tv_news_date=itemView.findViewById(R.id.tv_news_date);
            iv_news_photo=itemView.findViewById(R.id.iv_news_photo);
        }
    }
}
