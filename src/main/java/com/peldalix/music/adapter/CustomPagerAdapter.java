/*
 * Feeds a ViewPager one image page per ImagesPOJO, each loaded by Picasso from the media server
 * using the item's folder image name. A page is inflated when the pager asks for it, added to the
 * container, and removed again when destroyed.
 */
package com.peldalix.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.peldalix.music.Pojo.ImagesPOJO;
import com.peldalix.music.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    Activity mContext;
    List<ImagesPOJO> imagesPOJOS;
    LayoutInflater mLayoutInflater;

    public CustomPagerAdapter(Activity context, List<ImagesPOJO> imagesPOJOS) {
        mContext = context;
        this.imagesPOJOS = imagesPOJOS;
        // The inflater is fetched once from the activity and reused for every page.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imagesPOJOS.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so a page matches only its
        // own view. The cast requires pager_item's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        // fit() resizes the image to the ImageView's measured size, waiting for layout if needed.
        Picasso.with(mContext).load("http://media.example/images/"+imagesPOJOS.get(position).getFolderImg())
                .fit()
                .into(imageView);
        // The pager expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
