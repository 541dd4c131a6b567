/*
 * Shows search results as list rows with a product name and image, and turns a tap into a
 * product-details request. When connected, a tap stores six of the result's fields in shared
 * preferences. It then runs a compare POST and, if that succeeds, a specification POST; both send
 * the SKU read back from preferences. When both succeed, the search activity opens
 * ProductDetailsActivity. A failure at either step dismisses the progress dialog and shows a
 * toast.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.network.NetworkManager;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.activity.SearchActivity;
import com.dorreria.lowcostplus.shopping.bean.SearchDTO;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;
import java.util.List;

public class Search_Adapter extends BaseAdapter {

    private SearchActivity searchActivity;
    private List<SearchDTO> searchDTOList = null;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;
    NetworkTask networkTask;
    SharedPrefrence preference;
    SpecificationBean specificationBean;


    /**
     * Builds the image options once and initialises the image loader singleton here, before any
     * getView call can use it.
     */
    public Search_Adapter(SearchActivity searchActivity, int textViewResourceId,
                               ArrayList<SearchDTO> searchDTOList) {

        this.searchDTOList = searchDTOList;
        this.searchActivity = searchActivity;
        preference = SharedPrefrence.getInstance(searchActivity);
        // Empty or failed image URLs show the dummy drawable; loaded images are cached in memory
        // and on disk.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.dummy).showImageForEmptyUri(R.drawable.dummy).
                cacheInMemory(true).cacheOnDisc(true).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(searchActivity));
    }

    @Override
    public int getCount() {
        return searchDTOList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than a SearchDTO, e.g. getItem(3) yields the Integer
        // 3.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(searchActivity).inflate(R.layout.adapter_search, null);
        TextView tvProductname = v.findViewById(R.id.tvProductname);
        RelativeLayout llRecomm = v.findViewById(R.id.llRecomm);
        ImageView ivProduct = v.findViewById(R.id.ivProduct);


        SearchDTO scb = searchDTOList.get(position);

        tvProductname.setText(scb.getProduct_name());
        // Uses the singleton initialised in the constructor; rows without an image URL show the
        // dummy drawable.
        ImageLoader.getInstance().displayImage(scb.getProduct_img(), ivProduct, options);


        llRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps store nothing and only show a toast.
                if (NetworkManager.isConnectToInternet(searchActivity)) {
                    // The listener reads the list again by position at click time instead of using
                    // scb, so it acts on whatever item occupies that position then.
                    preference.setValue("product_id", searchDTOList.get(position).getProduct_id());
                    preference.setValue("product_name", searchDTOList.get(position).getProduct_name());
                    // String.valueOf turns the price, whatever type the DTO returns, into the text
                    // stored under product_price.
                    preference.setValue("product_price", String.valueOf(searchDTOList.get(position).getProduct_price()));
                    preference.setValue("product_img", searchDTOList.get(position).getProduct_img());
                    // The SKU must be stored before getProductComperrsion runs, because both
                    // request bodies read it from preferences.
                    preference.setValue("SKU", searchDTOList.get(position).getSKU());
                    preference.setValue("large_img", searchDTOList.get(position).getLarge_img());
                    getProductComperrsion();
                } else {
                    DialogUtility.showToast(searchActivity, "Please Enable Your Internet Connection.");
                }
            }

        });
        return v;
    }

    /**
     * This step shows a progress dialog that the specification callback dismisses. A false
     * result dismisses it and stops the chain with a toast.
     */
    public void getProductComperrsion() {
        DialogUtility.showProgressDialog(searchActivity, true, "Please wait...");
        networkTask = new NetworkTask("compare", getParam(), searchActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {
                    getProductSpecification();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(searchActivity, "No Offers Found");
                }

            }
        });
    }

    /**
     * Builds the compare request body: one sku entry from preferences, logged at error level under
     * skuforproduct.
     */
    public ContentValues getParam() {
        ContentValues params = new ContentValues();

        params.put("sku", preference.getValue("SKU"));

        Log.e("skuforproduct", preference.getValue("SKU"));

        return params;
    }


    /**
     * Runs only after a successful compare. The progress dialog is dismissed before the result is
     * checked, so it closes whether or not specifications were found.
     */
    public void getProductSpecification() {
        networkTask = new NetworkTask("specification", getParamSpecification(), searchActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {
                    // The stored specification list is kept in a field; the intent to
                    // ProductDetailsActivity carries no extras.
                    specificationBean = preference.getSpecificationList("specificationlist");
                    Intent in = new Intent(searchActivity, ProductDetailsActivity.class);
                    searchActivity.startActivity(in);
                } else {
                    DialogUtility.showToast(searchActivity, "No Specification Found");
                }

            }
        });
    }

    /**
     * Builds the same single sku entry as getParam, for the specification request.
     */
    public ContentValues getParamSpecification() {
        ContentValues params = new ContentValues();

        params.put("sku", preference.getValue("SKU"));

        Log.e("skuforproduct", preference.getValue("SKU"));

        return params;
    }


}
