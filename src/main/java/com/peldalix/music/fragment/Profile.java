/*
 * Shows a profile menu of nine tappable rows and routes each tap. onCreateView inflates
 * frag_profile, looks up the rows, then calls setListner, which registers this fragment as every
 * row's click handler. onClick then branches on the tapped view's id. Biography, news,
 * get-in-touch, booking and tour dates each start their own activity. The three social rows open
 * WebActivity with a page address, and merchandise only shows a toast. setListner needs the row
 * fields already assigned, so it must run after the lookups.
 */
package com.peldalix.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peldalix.music.R;
import com.peldalix.music.activity.BiographyActivity;
import com.peldalix.music.activity.BookingRequestActivity;
import com.peldalix.music.activity.EventDetatilsActivity;
import com.peldalix.music.activity.GetInTouchActivity;
import com.peldalix.music.activity.NewsActivity;
import com.peldalix.music.activity.WebActivity;
import com.peldalix.music.utils.SessionManager;

public class Profile extends Fragment implements View.OnClickListener{
    /**
     * Assigned only in onCreateView, so these stay null until the view exists; setListner and
     * onClick rely on them being set.
     */
    private LinearLayout ll_biography,ll_instagram,ll_facebook,ll_twitter,ll_get_in_touch,
            ll_booking_request,ll_news,ll_tour_dates,ll_merchandise;
    private SessionManager sessionManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_profile,container,false);
        // The LinearLayout fields assume each id in frag_profile is one; a different view type there
        // throws ClassCastException at inflation time.
        ll_biography = view.findViewById(R.id.ll_biography);
        ll_instagram = view.findViewById(R.id.ll_instagram);
        ll_facebook = view.findViewById(R.id.ll_facebook);
        ll_twitter = view.findViewById(R.id.ll_twitter);
        ll_get_in_touch = view.findViewById(R.id.ll_get_in_touch);
        ll_booking_request=view.findViewById(R.id.ll_booking_request);
        ll_news=view.findViewById(R.id.ll_news);
        ll_tour_dates=view.findViewById(R.id.ll_tour_dates);
        ll_merchandise=view.findViewById(R.id.ll_merchandise);

        sessionManager = new SessionManager(getActivity());
        // This call comes after the nine lookups because setListner dereferences each row field;
        // calling it earlier would throw NullPointerException.
        setListner();
        return view;
    }


    /**
     * A row gets a handler only if it is registered here, so a new row added to the layout and
     * fields must also be added here before onClick can see its taps.
     */
    public void setListner() {
        ll_biography.setOnClickListener(this);
        ll_instagram.setOnClickListener(this);
        ll_facebook.setOnClickListener(this);
        ll_twitter.setOnClickListener(this);
        ll_get_in_touch.setOnClickListener(this);
        ll_booking_request.setOnClickListener(this);
        ll_news.setOnClickListener(this);
        ll_tour_dates.setOnClickListener(this);
        ll_merchandise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case, such as a row registered but not listed below, fall through
        // and do nothing.
        switch (v.getId()) {

            case R.id.ll_biography:
                startActivity(new Intent(getActivity(), BiographyActivity.class));
                break;
            case R.id.ll_news:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.ll_facebook:
                // The facebook, instagram and twitter cases all open WebActivity and differ only
                // in the address passed under the "URL" extra key, so that key must match what
                // WebActivity reads.
                Intent i = new Intent(getActivity(),WebActivity.class);
                i.putExtra("URL","https://www.facebook.com/exampleartist");
                startActivity(i);
                break;
            case R.id.ll_instagram:
                Intent intent_instagram = new Intent(getActivity(),WebActivity.class);
                intent_instagram.putExtra("URL","https://www.instagram.com/exampleartist/");
                startActivity(intent_instagram);
                break;
            case R.id.ll_twitter:
                Intent intent_twitter = new Intent(getActivity(),WebActivity.class);
                intent_twitter.putExtra("URL","https://twitter.com/exampleartist");
                startActivity(intent_twitter);
                break;
            case R.id.ll_get_in_touch:
                startActivity(new Intent(getActivity(), GetInTouchActivity.class));
                break;
            case R.id.ll_booking_request:
                startActivity(new Intent(getActivity(), BookingRequestActivity.class));
                break;
            case R.id.ll_tour_dates:
               startActivity(new Intent(getActivity(), EventDetatilsActivity.class));
                break;
            case R.id.ll_merchandise:
                // No screen opens for merchandise; the tap only shows a short message.
                Toast.makeText(getActivity(), "Coming Soon.", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
