/*
 * Takes a product link and an email for a product id and posts them to the "contact" endpoint.
 * onCreate binds the views and fills the id field from the stored "productid_store" value. A tap
 * on submit checks connectivity and then calls submitForm, which validates the URL and then the
 * email, and stops at the first failure. Only when both pass does postProduct send the fields
 * built by getParam. On success an alert appears whose Ok button closes the screen; on failure the
 * message passed back by the task is shown as a toast.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.network.NetworkManager;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.utils.DialogUtility;
import com.dorreria.lowcostplus.utils.Projectutils;

public class AddNewStoreActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnSubmit;
    private ImageView menuLeftIV;
    private EditText etEmail, etProductUrl, etProductID;
    private TextView headerNameTV;
    SharedPrefrence preference;
    NetworkTask networkTask;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_store);
        // preference must be set here, before the id field is filled from it further down.
        preference = SharedPrefrence.getInstance(this);
        headerNameTV = findViewById(R.id.headerNameTV);
        menuLeftIV = findViewById(R.id.menuLeftIV);
        etProductUrl = findViewById(R.id.etProductUrl);
        etEmail = findViewById(R.id.etEmail);
        etProductID = findViewById(R.id.etProductID);
        btnSubmit = findViewById(R.id.btnSubmit);

        headerNameTV.setText(getResources().getText(R.string.activity_title_settings1));
        menuLeftIV.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // This stored id is what getParam later sends as "id".
        etProductID.setText(preference.getValue("productid_store"));


    }

    /**
     * Only one field is flagged at a time, because each check returns early. A bad URL is reported
     * first, even when the email is also bad.
     */
    public void submitForm() {
        if (!validateProduct()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        postProduct();
    }

    /**
     * Returns false when Projectutils.isUrlValid rejects the trimmed text. In that case the URL
     * field gets the error text and takes focus.
     */
    public boolean validateProduct() {
        boolean validate = true;
        String productString = etProductUrl.getText().toString().trim();
        if (!Projectutils.isUrlValid(productString)) {
            etProductUrl.setError(getString(R.string.product_validation));
            etProductUrl.requestFocus();
            validate = false;
        }
        return validate;
    }

    /**
     * Same pattern as validateProduct, for the trimmed email text and Projectutils.isEmailValid.
     */
    public boolean validateEmail() {
        boolean validate = true;
        String emailString = etEmail.getText().toString().trim();
        if (!Projectutils.isEmailValid(emailString)) {
            etEmail.setError(getString(R.string.email_validation));
            etEmail.requestFocus();
            validate = false;
        }
        return validate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuLeftIV:
                finish();
                break;


            case R.id.btnSubmit:
                // Connectivity is checked before any validation. With no connection, neither field
                // is validated and only the toast appears.
                if (NetworkManager.isConnectToInternet(this)) {
                    submitForm();
                } else {
                    DialogUtility.showToast(this, getString(R.string.internet_concation));
                }
                break;
        }
    }

    public void postProduct() {
        // The progress dialog is closed in both branches of the callback below.
        DialogUtility.showProgressDialog(this, false, "Please wait...");
        networkTask = new NetworkTask("contact", getParam(), this);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));

                // On success the screen stays open until the user confirms the alert.
                if (output) {
                    DialogUtility.pauseProgressDialog();
                    Projectutils.showAlertDialog(AddNewStoreActivity.this, "Low Cost Plus",
                            getString(R.string.activity_dialog_message1), "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                    finish();
                                }
                            });
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(AddNewStoreActivity.this, message);
                }
            }
        });
    }

    /**
     * Builds the four POST fields. The three text values are trimmed. set_timestamp is
     * System.currentTimeMillis() as a decimal string, for example "1700000000000".
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();
        values.put("id", etProductID.getText().toString().trim()  );
        values.put("email", etEmail.getText().toString().trim());
        values.put("product_link", etProductUrl.getText().toString().trim());
        values.put("set_timestamp",  String.valueOf(System.currentTimeMillis()));
        Log.e("Upload Product", values.toString());
        return values;
    }
}
