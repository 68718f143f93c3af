/*
 * onCreate sets up a vertical list and getNews fetches NEWS_URL through GetDataFromApi. The
 * callback parses the data array with Gson into NewsPOJO objects and installs a new NewsAdapter,
 * so each load replaces the list outright.
 */
package com.peldalix.music.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldalix.music.Pojo.NewsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.NewsAdapter;
import com.peldalix.music.utils.StringUtils;
import com.peldalix.music.webservices.GetDataFromApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the news items from News.php.
 */
public class NewsActivity extends AppCompatActivity {
    RecyclerView rv_news;
    NewsAdapter newsAdapter;
    List<NewsPOJO> newsPOJOList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        rv_news = findViewById(R.id.rv_news);
        rv_news.setLayoutManager(new LinearLayoutManager(this));
        getNews();
    }

    public void getNews() {
        GetDataFromApi callDataFromApi = new GetDataFromApi(this, StringUtils.NEWS_URL, result -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The list from Arrays.asList is fixed-size and backed by the parsed array, so it
                // cannot be added to or removed from.
                newsPOJOList = Arrays.asList(new Gson().fromJson(jsonArray.toString(), NewsPOJO[].class));
                newsAdapter = new NewsAdapter(this, newsPOJOList);
                rv_news.setAdapter(newsAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, true);
        callDataFromApi.execute();
    }
}
