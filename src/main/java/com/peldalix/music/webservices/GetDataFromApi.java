/*
 * Runs one HTTP GET off the main thread and hands the body text to a listener. onPreExecute builds
 * a ProgressDialog and shows it only when isDialog is set. doInBackground fetches the URL with
 * five-second connect and read timeouts, keeping the status code and body in fields. onPostExecute
 * then reads those fields on the main thread, passes the body if the status was 200 and the fixed
 * text "Data not found." otherwise, and dismisses the dialog.
 */
package com.peldalix.music.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class GetDataFromApi extends AsyncTask<Object, Void, Object> {
    String url = "";
    public String response = "";
    public ProgressDialog dialog;
    public OnTaskCompleted<String> listener;
    Context context;
    boolean isDialog;
    /**
     * Stays 0 when execute throws, so onPostExecute reports "Data not found."
     */
    int status_code = 0;
    JSONObject jsonObject;

    public GetDataFromApi(Context context, String url, OnTaskCompleted<String> listener, boolean isDialog) {
        this.url = url;
        this.context = context;
        this.isDialog = isDialog;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created even when isDialog is false, so the later dismiss calls always have an object.
        dialog = new ProgressDialog(context);
        if (isDialog) {
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            HttpClient client = new DefaultHttpClient();
            Log.d("GET_URL", url);
            HttpGet httpGet = new HttpGet(url);
            BasicHttpParams httpParameters = new BasicHttpParams();
            // Milliseconds, applied both to connecting and to waiting for data.
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpGet.setParams(httpParameters);
            HttpResponse response = client.execute(httpGet, new BasicHttpContext());

            status_code = response.getStatusLine().getStatusCode();
            Log.d("Getdata_StatusCode", status_code + "");
            if (response != null) {
                InputStream in = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line ends, so a newline is appended back after each line and
                    // the stored body ends with one.
                    str.append(line).append("\n");
                }

                Log.d("Url", url);
                Log.d("GetResponse", str.toString());

                this.response = str.toString();
            }
        } catch (Exception e) {
            // A failed request still reaches onPostExecute, which reports failure because
            // status_code is not 200.
            dialog.dismiss();
            Log.d("GetDataException", e.toString());
        }
        return null;
    }


    @Override
    protected void onPostExecute(Object result) {
        // Any other code, such as 404 or 204, is treated as failure even though the body was read.
        if (status_code == 200) {
            listener.onTaskCompleted(this.response);
        } else {
            listener.onTaskCompleted("Data not found.");
        }
        dialog.dismiss();
    }
}
