/*
 * Collects a review for the product whose id and SKU are in preferences, together with the rating
 * stored under "myrating". init fills the rating bar and attaches a counter that shows the
 * review's length out of 3000. The submit button runs the review, name and email checks in that
 * order. If all pass, sendReview posts getParam's fields as "review" through NetworkTask; the
 * screen closes on success and shows a toast on failure.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.utils.DialogUtility;
import com.dorreria.lowcostplus.utils.Projectutils;

public class RatingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView crossIV;
    private TextView tvCharReview;
    private RatingBar ratingBar;
    private EditText yourNameET;
    private EditText emailET;
    private EditText yourReviewET;
    private TextInputLayout yourReviewTextInputLayout;
    private TextInputLayout yourNameTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private Button btnMorelast;
    private SharedPrefrence preference;

    private NetworkTask networkTask;
    private String productid,sku;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        preference = SharedPrefrence.getInstance(this);
        init();

    }

    public void init() {
        productid = preference.getValue("product_id");
        sku = preference.getValue("SKU");

        Log.e("DATA_RATING_AC",productid+"   "+sku);

        crossIV= findViewById(R.id.crossIV);
        ratingBar= findViewById(R.id.ratingBar);
        tvCharReview= findViewById(R.id.tvCharReview);
        yourReviewET= findViewById(R.id.yourReviewET);
        yourNameET= findViewById(R.id.yourNameET);
        emailET= findViewById(R.id.emailET);
        yourReviewTextInputLayout= findViewById(R.id.yourReviewTextInputLayout);
        yourNameTextInputLayout= findViewById(R.id.yourNameTextInputLayout);
        emailTextInputLayout= findViewById(R.id.emailTextInputLayout);
        btnMorelast= findViewById(R.id.btnMorelast);
        crossIV.setOnClickListener(this);
        btnMorelast.setOnClickListener(this);


        // The bar only shows the stored rating; getParam reads the rating again from preferences,
        // not from the bar.
        ratingBar.setRating(preference.getFloatValue("myrating"));

        yourReviewET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the untrimmed text and only displays it, so typing 42 characters shows
                // "42/3000" and nothing stops input past 3000.
                tvCharReview.setText(String.valueOf(s.length())+"/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.crossIV:
                finish();
                break;
            case R.id.btnMorelast:
                submit();
                break;
        }
    }

    public void submit(){
        // The && short-circuits, so only the first failing field gets its error and focus; with an
        // empty review and an empty name, only the review error shows until the next press.
        if (validateReview() && validateName() && validateEmail()) {
            sendReview();
        }
    }

    public boolean validateEmail() {
        boolean isValid = false;
        // The email is trimmed before Projectutils.isEmailValid checks it, so surrounding spaces
        // do not cause a rejection.
        if (!Projectutils.isEmailValid(emailET.getText().toString().trim())) {
            emailTextInputLayout.setError(getString(R.string.email_validation));
            emailET.requestFocus();
        } else {
            // Disabling the error clears any message left from an earlier failed attempt.
            emailTextInputLayout.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    public boolean validateName() {
        boolean isValid = false;
        // Trimming first makes a name of only spaces count as empty.
        if (yourNameET.getText().toString().trim().length() <= 0) {
            yourNameTextInputLayout.setError(getString(R.string.name_validation));
            yourNameET.requestFocus();
        } else {
            yourNameTextInputLayout.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    public boolean validateReview() {
        boolean isValid = false;
        if (yourReviewET.getText().toString().trim().length() <= 0) {
            yourReviewTextInputLayout.setError(getString(R.string.message_validation));
            yourReviewET.requestFocus();
        } else {
            yourReviewTextInputLayout.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    public void sendReview() {
        // The progress dialog is closed in both result branches, so it does not stay up after a
        // failure.
        DialogUtility.showProgressDialog(this, true, "Please wait...");
        networkTask = new NetworkTask("review", getParam(), this);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {
                    DialogUtility.pauseProgressDialog();
                    finish();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(RatingActivity.this, "Please try again");
                }
            }
        });
    }

    /**
     * Builds the request body from trimmed field text plus ids from preferences; the rating is
     * sent as the float's string form, so a stored 4 becomes "4.0".
     */
    public ContentValues getParam() {

        ContentValues values = new ContentValues();
        values.put("product_id", productid);
        values.put("SKU", sku);
        values.put("email", emailET.getText().toString().trim());
        values.put("name", yourNameET.getText().toString().trim());
        values.put("review_text", yourReviewET.getText().toString().trim());
        values.put("rating", String.valueOf(preference.getFloatValue("myrating"))  );
        return values;
    }
}
