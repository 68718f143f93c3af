/*
 * Tests the rows of the Profile tab: each row must start a particular activity, which the test
 * launches itself from the captured intent and then checks for its content, such as the biography
 * text, the news and event lists, social pages in a WebView, the contact address, and the booking
 * form posted to StandInServer. setUp starts on the Music home, switches to Profile and runs the
 * looper through MainActivityTest.home so the rows exist before any test taps them.
 */
package com.peldalix.music;

import static com.peldalix.music.ImagesTest.loaded;
import static com.peldalix.music.MainActivityTest.startOnHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.peldalix.music.activity.BiographyActivity;
import com.peldalix.music.activity.BookingRequestActivity;
import com.peldalix.music.activity.EventDetatilsActivity;
import com.peldalix.music.activity.GetInTouchActivity;
import com.peldalix.music.activity.NewsActivity;
import com.peldalix.music.activity.WebActivity;
import com.peldalix.music.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    MainActivity activity;

    @Before
    public void setUp() {
        TestHost.setUp();
        activity = startOnHome();
        activity.navigation.setSelectedItemId(R.id.navigation_profile);
        MainActivityTest.home(activity);
    }

    /** Taps a Profile row and starts the activity it asks for. */
    <T extends Activity> T open(int rowId, Class<T> type) {
        // Clears earlier started activities so the intent read next belongs to this row's click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(rowId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void biographyShowsTheArtistsBiography() {
        BiographyActivity biography = open(R.id.ll_biography, BiographyActivity.class);
        // The shown text must equal the app's biography string resource.
        assertEquals(biography.getString(R.string.biography), text(biography, R.id.tv_biography));
    }

    @Test
    public void newsListsTheNewsOfTheServer() {
        NewsActivity news = open(R.id.ll_news, NewsActivity.class);
        // loaded waits for the list's adapter before its rows are read.
        assertEquals(Arrays.asList("New single out now", "Studio diary"),
                TestHost.texts(loaded(news, R.id.rv_news), R.id.tv_news_heading));
    }

    @Test
    public void tourDatesListTheEventsWithTheirHours() {
        EventDetatilsActivity events = open(R.id.ll_tour_dates, EventDetatilsActivity.class);
        assertEquals(Arrays.asList("Spring Concert", "Acoustic Evening"),
                TestHost.texts(loaded(events, R.id.rv_event_details), R.id.tv_event_title));
        // Durations are shown as start and end times joined by a hyphen; the list was already
        // loaded by the line above, so it is read directly.
        assertEquals(Arrays.asList("19:00-22:00", "18:30-21:00"),
                TestHost.texts(events.findViewById(R.id.rv_event_details), R.id.tv_event_duration));
    }

    @Test
    public void socialRowsOpenTheirPagesInTheWebView() {
        // rows[i] must open pages[i], so both arrays must stay in the same order.
        int[] rows = {R.id.ll_facebook, R.id.ll_instagram, R.id.ll_twitter};
        String[] pages = {"https://www.facebook.com/exampleartist", "https://www.instagram.com/exampleartist/",
                "https://twitter.com/exampleartist"};
        for (int i = 0; i < rows.length; i++) {
            WebActivity web = open(rows[i], WebActivity.class);
            // Robolectric's WebView shadow records the last URL passed to loadUrl.
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        }
    }

    @Test
    public void getInTouchShowsHowToReachTheArtist() {
        GetInTouchActivity getInTouch = open(R.id.ll_get_in_touch, GetInTouchActivity.class);
        // The booking address must be shown on screen as text.
        assertEquals("booking@music-host.example", text(getInTouch, R.id.tv_get_in_touch_email));
    }

    @Test
    public void aBookingRequestIsPostedAndAnIncompleteOneIsRefused() {
        BookingRequestActivity booking = open(R.id.ll_booking_request, BookingRequestActivity.class);
        int[] fields = {R.id.et_booking_name, R.id.et_booking_email, R.id.et_booking_phone, R.id.et_booking_message};
        String[] values = {"Ada", "ada@example.com", "555 0100", "A wedding on 1 August"};
        // fields[i] receives values[i], filling all four fields of the form.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) booking.findViewById(fields[i])).setText(values[i]);
        }
        // Counts the bookings stored before the click, so the new one is found by index whatever
        // earlier tests posted.
        int stored = StandInServer.bookings().size();
        booking.findViewById(R.id.btn_booking_submit).performClick();
        TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Booking request received.", ShadowToast.getTextOfLatestToast());
        // The posted form arrives as a map, with the email under StringUtils.EMAIL and the message
        // under the literal key "message".
        Map<String, String> request = StandInServer.bookings().get(stored);
        assertEquals("ada@example.com", request.get(StringUtils.EMAIL));
        assertEquals("A wedding on 1 August", request.get("message"));

        // Clears the last toast so the wait below can only end on the new one.
        ShadowToast.reset();
        ((EditText) booking.findViewById(R.id.et_booking_phone)).setText("");
        // With the phone field emptied, submit must be refused with a toast.
        booking.findViewById(R.id.btn_booking_submit).performClick();
        TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());
        // The refused form must never reach the server, so the count stays exactly one above where
        // it started.
        assertEquals(stored + 1, StandInServer.bookings().size());
    }

    @Test
    public void merchandiseIsComingSoon() {
        shadowOf(activity).clearNextStartedActivities();
        // Merchandise only shows a toast and starts no activity.
        activity.findViewById(R.id.ll_merchandise).performClick();
        assertEquals("Coming Soon.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
