/*
 * Tests the Images tab of MainActivity: the folder list with its titles, counts, dates and cover,
 * opening a folder in AlbumPhotoActivity, and opening a photo full size in ImageShowActivity. Each
 * test starts on the Music home and then selects the images tab. The helpers wait until a list has
 * an adapter, tap one view of a row, and return the intent that tap started, which the test then
 * launches itself with Robolectric.
 */
package com.peldalix.music;

import static com.peldalix.music.MainActivityTest.startOnHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.activity.AlbumPhotoActivity;
import com.peldalix.music.activity.ImageShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Made fresh for each test by setUp and left showing the images tab.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        TestHost.setUp();
        activity = startOnHome();
        activity.navigation.setSelectedItemId(R.id.navigation_images);
    }

    /**
     * Waits until the list exists and has an adapter, then runs the main looper for another 100 ms
     * so that work posted after the adapter was set can run before the list is returned.
     */
    static RecyclerView loaded(Activity activity, int listId) {
        TestHost.waitFor(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(listId);
    }

    static Intent tap(Activity activity, int listId, int position, int viewId) {
        // Clears earlier started activities so the returned intent can only come from this tap; it
        // is null if the tap started nothing.
        shadowOf(activity).clearNextStartedActivities();
        loaded(activity, listId);
        TestHost.tapRow(activity, listId, position, viewId);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the image view shows a downloaded 64-pixel picture of the stand-in (Picasso hands
     * its results over in batches, after a delay on its own looper). */
    static void waitForPicture(ImageView view) {
        TestHost.waitFor(() -> {
            Drawable drawable = view.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
        }, Duration.ofMillis(50));
    }

    @Test
    public void theImagesTabListsTheFoldersWithCountDateAndCover() {
        RecyclerView folders = loaded(activity, R.id.rv_photo_album);

        assertEquals(Arrays.asList("Live", "Studio", "Tour"), TestHost.texts(folders, R.id.tv_album_title));
        // The third folder has a count of 0, which the empty-folder test below relies on.
        assertEquals(Arrays.asList("3+", "1+", "0+"), TestHost.texts(folders, R.id.tv_album_photo_count));
        assertEquals(Arrays.asList("14 Mar 2026", "02 Feb 2026", "20 Jan 2026"), TestHost.texts(folders, R.id.tv_album_date));
        // Only the first folder's cover is checked for a downloaded picture.
        waitForPicture(folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_photo));
    }

    @Test
    public void aFolderShowsItsPhotosAndAPhotoOpensFullSize() {
        // Tapping the first folder's cover must start AlbumPhotoActivity, with the folder's id "1"
        // passed as a string extra under "ID".
        Intent folder = tap(activity, R.id.rv_photo_album, 0, R.id.iv_album_photo);
        assertEquals(AlbumPhotoActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("1", folder.getStringExtra("ID"));
        // Robolectric only records started intents, so the folder's activity is built and set up
        // here by hand.
        AlbumPhotoActivity photos = Robolectric.buildActivity(AlbumPhotoActivity.class, folder).setup().get();
        assertEquals("Live", ((TextView) photos.findViewById(R.id.tv_album_photo_title)).getText().toString());
        assertEquals(3, loaded(photos, R.id.rv_album_photo).getAdapter().getItemCount());

        // Position 1 is the second photo; its full-size address is passed in the "image" extra.
        Intent photo = tap(photos, R.id.rv_album_photo, 1, R.id.iv_album_image);
        assertEquals(ImageShowActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://media.example/images/live2.png", photo.getStringExtra("image"));
        ImageShowActivity image = Robolectric.buildActivity(ImageShowActivity.class, photo).setup().get();
        waitForPicture(image.findViewById(R.id.iv_show_image));
    }

    @Test
    public void aFolderWithoutPhotosShowsAnEmptyGrid() {
        // Position 2 is the third folder, whose id is "3" and whose count was shown as 0.
        Intent folder = tap(activity, R.id.rv_photo_album, 2, R.id.iv_album_photo);
        assertEquals("3", folder.getStringExtra("ID"));
        AlbumPhotoActivity photos = Robolectric.buildActivity(AlbumPhotoActivity.class, folder).setup().get();
        // An empty folder must still get an adapter, only with no items, or loaded would never see
        // the list as ready.
        assertEquals(0, loaded(photos, R.id.rv_album_photo).getAdapter().getItemCount());
    }
}
