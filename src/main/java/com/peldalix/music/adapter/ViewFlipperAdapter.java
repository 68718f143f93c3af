/*
 * Supplies one view per image to a widget driven by a BaseAdapter. Each view inflates the flipper
 * layout, and Picasso loads the image from the fixed URL prefix plus getFolderImg(). The count
 * follows the list size, while getItem and getItemId return null and 0 for every position.
 */
package com.peldalix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldalix.music.Pojo.ImagesPOJO;
import com.peldalix.music.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewFlipperAdapter extends BaseAdapter {
    Context context;
    List<ImagesPOJO> imagesPOJOS;
    LayoutInflater inflater;

    public ViewFlipperAdapter(Context context, List<ImagesPOJO> imagesPOJOS) {
        this.context = context;
        this.imagesPOJOS = imagesPOJOS;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imagesPOJOS.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed-in view is not reused. With a null
        // parent, layout params from the layout's root are not applied.
        view = inflater.inflate(R.layout.inflate_view_flipper, null);

        ImageView imageView = view.findViewById(R.id.iv_image_viewer);
        Picasso.with(context).load("http://media.example/images/" + imagesPOJOS.get(position).getFolderImg())
                .into(imageView);
        return view;
    }

}
