/*
 * onCreate sets up a vertical list and calls getEventDetails, which fetches EVENT_DETAILS_URL
 * through GetDataFromApi. The callback parses the data array with Gson into EventDetailsPOJO
 * objects and sets a new EventDetailsAdapter on them.
 */
package com.peldalix.music.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldalix.music.Pojo.EventDetailsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.EventDetailsAdapter;
import com.peldalix.music.utils.StringUtils;
import com.peldalix.music.webservices.GetDataFromApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the tour dates from Events.php.
 */
public class EventDetatilsActivity extends AppCompatActivity {
    RecyclerView rv_event_details;
    EventDetailsAdapter eventDetailsAdapter;
    List<EventDetailsPOJO> eventDetailsPOJOS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detatils);
        rv_event_details = findViewById(R.id.rv_event_details);
        rv_event_details.setLayoutManager(new LinearLayoutManager(this));
        getEventDetails();
    }

    public void getEventDetails() {
        GetDataFromApi callDataFromApi = new GetDataFromApi(this, StringUtils.EVENT_DETAILS_URL, result -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Arrays.asList wraps the parsed array in a fixed-size list, and assigning it here
                // replaces the empty ArrayList the field started with.
                eventDetailsPOJOS = Arrays.asList(new Gson().fromJson(jsonArray.toString(), EventDetailsPOJO[].class));
                eventDetailsAdapter = new EventDetailsAdapter(this, eventDetailsPOJOS);
                rv_event_details.setAdapter(eventDetailsAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, true);
        callDataFromApi.execute();
    }
}
