/*
 * Lists events, each row showing name, address, a start-to-end time range, date and a thumbnail
 * loaded by Glide from the media server. Rows are display only, with no listeners set. Every field
 * is read from the list passed in. A failure while binding is caught and printed, which can leave
 * that row partly filled.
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
import com.bumptech.glide.request.RequestOptions;
import com.peldalix.music.Pojo.EventDetailsPOJO;
import com.peldalix.music.R;

import java.util.List;

public class EventDetailsAdapter extends RecyclerView.Adapter<EventDetailsAdapter.EventDetailsHolder> {
    Activity activity;
    List<EventDetailsPOJO> eventDetailsPOJOS;

    public EventDetailsAdapter(Activity activity, List<EventDetailsPOJO> eventDetailsPOJOS) {
        this.activity = activity;
        this.eventDetailsPOJOS = eventDetailsPOJOS;
    }

    @NonNull
    @Override
    public EventDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.inflate_event_details,parent,false);
        return new EventDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsHolder holder, int position) {

        // All fields are set inside one try, so an exception stops the remaining fields of this
        // row from being updated.
        try{
            holder.tv_event_title.setText(eventDetailsPOJOS.get(position).getEventName());
            holder.tv_event_address.setText(eventDetailsPOJOS.get(position).getAddress());
            // Joins the two times with a dash, so a start of "18:00" and an end of "21:00" show as
            // "18:00-21:00"; a null time shows as the text "null".
            holder.tv_event_duration.setText(eventDetailsPOJOS.get(position).getEventStartTime()+"-"+eventDetailsPOJOS.get(position).getEventEndTime());
            holder.tv_event_date.setText(eventDetailsPOJOS.get(position).getEventDate());


            // override(100, 100) asks Glide to decode at 100 by 100 pixels, and fitCenter scales
            // the image within that box keeping its aspect ratio, so thumbnails stay small in
            // memory.
            RequestOptions myOptions = new RequestOptions()
                    .fitCenter()
                    .override(100, 100); // size in pixels


            Glide.with(activity).
                    load("http://media.example/images/"+eventDetailsPOJOS.get(position).getEventImsge()).apply(myOptions).into(holder.iv_event_image);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return eventDetailsPOJOS.size();
    }

    public class EventDetailsHolder extends RecyclerView.ViewHolder{
        ImageView iv_event_image;
        /**
         * Each holder looks these views up once in its constructor, so binding does no view
         * searches.
         */
        TextView tv_event_title, tv_event_address,tv_event_duration,tv_event_date;

        public EventDetailsHolder(@NonNull View itemView) {
            super(itemView);
            iv_event_image=itemView.findViewById(R.id.iv_event_photo);
            tv_event_title=itemView.findViewById(R.id.tv_event_title);
            tv_event_address=itemView.findViewById(R.id.tv_event_address);
            tv_event_duration=itemView.findViewById(R.id.tv_event_duration);
            tv_event_date=itemView.findViewById(R.id.tv_event_date);
        }
    }
}
