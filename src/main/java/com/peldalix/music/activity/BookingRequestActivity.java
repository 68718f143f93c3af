/*
 * When the submit button is pressed, reads four text fields and posts them with Volley as a
 * URL-encoded form to BOOKING_REQUEST_URL. The reply string, or the error text if the request
 * fails, is logged and shown in a long toast.
 */
package com.peldalix.music.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peldalix.music.R;
import com.peldalix.music.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a booking request form to contact_us.php and shows the server's answer.
 */
public class BookingRequestActivity extends AppCompatActivity {
    EditText et_name, et_email, et_phone, et_message;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_request);
        et_name = findViewById(R.id.et_booking_name);
        et_email = findViewById(R.id.et_booking_email);
        et_phone = findViewById(R.id.et_booking_phone);
        et_message = findViewById(R.id.et_booking_message);
        btn_submit = findViewById(R.id.btn_booking_submit);
        btn_submit.setOnClickListener(v -> sendBookingRequest());
    }

    private void sendBookingRequest() {
        // Each value is read once, at click time, into a final, so getParams, which Volley calls
        // later, sees what was typed at that moment.
        final String name = et_name.getText().toString();
        final String email = et_email.getText().toString();
        final String phone = et_phone.getText().toString();
        final String message = et_message.getText().toString();

        // The anonymous subclass overrides getParams and getBodyContentType so that Volley sends
        // the four fields as the POST body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringUtils.BOOKING_REQUEST_URL,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw server text is shown as it is; no status is parsed from it, so a
                        // rejection written in the body still shows up here as a response.
                        Log.d("Response", response);
                        Toast.makeText(BookingRequestActivity.this, response, Toast.LENGTH_LONG).show();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error", error.toString());
                        // Network failures and HTTP statuses outside 2xx arrive here; the toast
                        // shows the VolleyError's toString.
                        Toast.makeText(BookingRequestActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("name", name);
                // The email key comes from StringUtils.EMAIL, while the other three keys are
                // written here as literals.
                params.put(StringUtils.EMAIL, email);
                params.put("phone", phone);
                params.put("message", message);
                Log.d("PostData", params.toString());

                //Returning parameters
                return params;
            }

            @Override
            public String getBodyContentType() {
                // This must match how getParams is encoded; Volley URL-encodes the map in UTF-8 by
                // default.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        // A new queue is created on every submit, so each tap starts its own dispatcher threads.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
