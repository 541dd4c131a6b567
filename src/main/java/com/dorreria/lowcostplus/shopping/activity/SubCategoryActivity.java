/*
 * Lists the subcategories of the category whose id is saved under cat_id and opens the item screen
 * for the one tapped. onCreate starts the request at once. A successful response goes to check(),
 * which reads the list back from preferences and sets the adapter, while a failed one offers a
 * retry through a dialog. Tapping a row saves its category id, id and name to preferences before
 * ItemActivity starts, and the search icon replaces this screen with SearchActivity.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.SubCategory_Adapter;
import com.dorreria.lowcostplus.shopping.bean.SubCategoryBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;

public class SubCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView SearchV, menuLeftIV;
    private TextView headerNameTV;
    private LinearLayout llSearch;

    NetworkTask networkTask;
    SharedPrefrence preference;
    public ArrayList<SubCategoryBean> subcategoryBeenlist;
    private SubCategory_Adapter subCategory_adapter;
    ListView lvsubCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        preference = SharedPrefrence.getInstance(this);
        headerNameTV = findViewById(R.id.headerNameTV);
        menuLeftIV = findViewById(R.id.menuLeftIV);
        SearchV = findViewById(R.id.SearchV);
        llSearch = findViewById(R.id.llSearch);
        // The search area is made visible on this screen; its icon is handled in onClick.
        llSearch.setVisibility(View.VISIBLE);
        SearchV.setOnClickListener(this);
        headerNameTV.setText(preference.getValue("cat_name"));
        menuLeftIV.setOnClickListener(this);
         // The request starts before lvsubCategories is looked up below; check() uses that list
         // view, so it must be set by the time the response is handled.
         getSubCategoryList();
        lvsubCategories = findViewById(R.id.lvsubCategories);
        lvsubCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index subcategoryBeenlist, the same list the adapter was given, so the
                // tapped row and its bean match.
                SubCategoryBean scb = subcategoryBeenlist.get(position);
                // The tapped subcategory's ids and name are saved before ItemActivity starts.
                preference.setValue("cat_idsub", scb.getCat_id());
                preference.setValue("subcat_id", scb.getId());
                preference.setValue("sub_cat_name", scb.getSub_cat_name());
                Intent in = new Intent(SubCategoryActivity.this,ItemActivity.class);
                startActivity(in);

            }
        });

    }

    public void getSubCategoryList() {
        DialogUtility.showProgressDialog(this, true, "Please wait...");
        networkTask = new NetworkTask("all_categorie", getParam(), this);

        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {
                    // check() runs before the progress dialog is dismissed, and clickDone does too
                    // on failure.
                    check();
                    DialogUtility.pauseProgressDialog();
                } else {

                    // A failed response shows a retry prompt instead of a toast.
                    clickDone();
                    DialogUtility.pauseProgressDialog();
                }
            }
        });
    }

    public ContentValues getParam() {
        ContentValues cv = new ContentValues();
        // Only the selected category id is posted.
        cv.put("id", preference.getValue("cat_id"));
        return cv;
    }

    public void check() {
        subcategoryBeenlist = preference.getsubCatList("subcategorylist");
        // An empty list shows a toast and leaves any existing adapter in place.
        if (subcategoryBeenlist.size() != 0) {
            subCategory_adapter = new SubCategory_Adapter(SubCategoryActivity.this, R.layout.adapter_subcategory, subcategoryBeenlist);
            lvsubCategories.setAdapter(subCategory_adapter);
        } else {
            DialogUtility.showToast(this, "No Data Found");
        }
    }

    public void clickDone() {
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
                .setTitle("Price").setMessage("No Respone Found Please Recall?")
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Yes dismisses the prompt and repeats the whole request with the same
                        // saved category id; No only dismisses it.
                        getSubCategoryList();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.menuLeftIV:
                finish();
                break;

            case R.id.SearchV:

                Intent in = new Intent(this, SearchActivity.class);
                startActivity(in);
                // finish() after startActivity removes this screen, so going back from search does
                // not return here.
                finish();
                break;

            default:
                break;
        }

    }
}
