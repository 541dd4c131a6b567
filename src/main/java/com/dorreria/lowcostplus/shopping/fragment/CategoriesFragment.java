/*
 * Fetches the category list and shows it in a ListView. onCreateView sets the shared header title,
 * wires the item tap, and starts the request. The request's listener, on success, reads the list
 * back from preferences and binds it. A tap stores the chosen category in preferences and opens
 * SubCategoryActivity. The list that backs the adapter is the same one the tap handler indexes, so
 * positions agree.
 */
package com.dorreria.lowcostplus.shopping.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.activity.SubCategoryActivity;
import com.dorreria.lowcostplus.shopping.adapter.Category_Adapter;
import com.dorreria.lowcostplus.shopping.bean.CategoryBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;

/**
 * Lists the categories from the server. Tapping one stores it under "cat_id" and "cat_name" and
 * opens SubCategoryActivity.
 */
public class CategoriesFragment extends Fragment {

    ListView lvCategories;
    SharedPrefrence preference;
    NetworkTask networkTask;
    /**
     * Null until a successful load; a tap can only come after that, since the adapter is set only
     * together with this list.
     */
    public ArrayList<CategoryBean> categoryBeenlist;
    private Category_Adapter category_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categories, container, false);
        // The header is a static view of ShoppingDhashActivity, so this fragment assumes it is
        // hosted there.
        ShoppingDhashActivity.headerNameTV.setText("Categories");
        preference = SharedPrefrence.getInstance(getActivity());
        lvCategories = v.findViewById(R.id.lvCategories);
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list passed to the adapter, so the row tapped is the
                // bean read.
                CategoryBean cb = categoryBeenlist.get(position);
                // The choice is handed on only through preferences; the intent carries no extras.
                preference.setValue("cat_id", cb.getCat_id());
                preference.setValue("cat_name", cb.getCat_name());
                startActivity(new Intent(getActivity(), SubCategoryActivity.class));
            }
        });
        // Runs on every view creation, so returning to this fragment fetches the list again.
        getCategoryList();
        return v;
    }

    public void getCategoryList() {
        // Shown before the request and dismissed in the listener. Any earlier dialog is dismissed
        // first, so only one stays up.
        DialogUtility.showProgressDialog(getActivity(), true, "Please wait...");
        // No parameters, so the GET request carries no query string.
        networkTask = new NetworkTask("all_categories", new ContentValues(), getActivity());
        networkTask.execute("GET");
        // Set after execute, which works because the answer is delivered on the main thread only
        // after this method has returned.
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                // Dismissed before the isAdded check, so the dialog closes even when the result is
                // then ignored.
                DialogUtility.pauseProgressDialog();
                // The fragment may have been replaced while the request was out.
                if (!isAdded()) {
                    return;
                }
                // false covers both no answer from the server and an answer the parser rejected.
                if (output) {
                    check();
                } else {
                    DialogUtility.showToast(getActivity(), "Please try again");
                }
            }
        });
    }

    public void check() {
        // The list is read from preferences under "categorylist", not taken from the answer
        // directly.
        categoryBeenlist = preference.getCatList("categorylist");
        // An empty list shows a toast and leaves the ListView without an adapter.
        if (categoryBeenlist.size() != 0) {
            category_adapter = new Category_Adapter(CategoriesFragment.this, R.layout.adapter_category, categoryBeenlist);
            lvCategories.setAdapter(category_adapter);
        } else {
            DialogUtility.showToast(getActivity(), "No Data Found");
        }
    }
}
