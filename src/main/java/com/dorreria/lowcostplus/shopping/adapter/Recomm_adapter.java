/*
 * Binds recommended products to RecyclerView rows, showing each product's name, a dollar-prefixed
 * price and an image loaded through Universal Image Loader. When a connection exists, tapping a
 * row copies that row's fields into shared preferences and starts two chained POST requests:
 * compare, then specification. Each request sends the SKU read back from preferences.
 * ProductDetailsActivity opens only when both requests succeed; a failure at either step shows a
 * toast instead. The preference writes must come before the requests, because the requests read
 * the SKU from preferences rather than from the row.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorreria.lowcostplus.shopping.bean.Recomviewed;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.shopping.fragment.HighlightsFragment;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.List;

public class Recomm_adapter extends RecyclerView.Adapter<Recomm_adapter.MyViewHolder> {

    /**
     * Taken from the fragment at construction and used for inflating rows, preferences, dialogs,
     * toasts and starting the details screen.
     */
    private Context mContext;
    /**
     * Held by reference, so rows follow the caller's list; after changing it, the caller must
     * notify the adapter for the count and rows to update.
     */
    private List<Recomviewed> recomviewedList;
    HighlightsFragment highlightsFragment;
    LayoutInflater inflater;
    SharedPrefrence preference;
    SpecificationBean specificationBean;
    /**
     * Replaced by each request step, so it refers only to the most recent request.
     */
    NetworkTask networkTask;

    /**
     * Shared by every row: the dummy drawable appears when the URL is empty or loading fails, and
     * loaded bitmaps are cached in memory and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.dummy).showImageForEmptyUri(R.drawable.dummy).
            cacheInMemory(true).cacheOnDisk(true).build();
    protected ImageLoader imageLoader;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProductname, tvrupess;
        public ImageView ivProduct;
        public RelativeLayout llRecomm;
        /**
         * Set in onBindViewHolder; the click listener reads it at click time, so a recycled holder
         * acts on the item it was last bound to.
         */
        public Recomviewed recomviewed;

        public MyViewHolder(View view) {
            super(view);
            tvProductname = view.findViewById(R.id.tvProductname);
            tvrupess = view.findViewById(R.id.tvrupess);
            ivProduct = view.findViewById(R.id.ivProduct);
            llRecomm = view.findViewById(R.id.llRecomm);

        }
    }

    /**
     * getContext() is read once here, so the fragment must already be attached; a detached
     * fragment gives a null context and LayoutInflater.from fails below.
     */
    public Recomm_adapter(HighlightsFragment highlightsFragment, List<Recomviewed> recomviewedList) {
        this.mContext = highlightsFragment.getContext();
        this.recomviewedList = recomviewedList;
        this.highlightsFragment = highlightsFragment;
        inflater = LayoutInflater.from(mContext);
        preference = SharedPrefrence.getInstance(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own layout params apply.
        View itemView = inflater.inflate(R.layout.adapter_recomm, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The loader is a process-wide singleton that must be initialised before displayImage;
        // here it is initialised with default settings on every bind.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        holder.recomviewed = recomviewedList.get(position);
        holder.tvProductname.setText(holder.recomviewed.getProduct_name());
        // The price is shown as given with a "$ " prefix, e.g. a price of "12.50" displays as "$
        // 12.50".
        holder.tvrupess.setText("$ " + holder.recomviewed.getProduct_price());

        // The ripple drawable is applied only on API 21 and later; older devices keep the
        // background defined in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.llRecomm.setBackgroundResource(R.drawable.ripple_effect);
        }

        ImageLoader.getInstance().displayImage(holder.recomviewed.getProduct_img(), holder.ivProduct, options);


        holder.llRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before anything is stored, so a tap while offline leaves
                // preferences unchanged and only shows a toast.
                if (NetworkManager.isConnectToInternet(mContext)) {
                    // All ten fields are written before the request starts, because getParam and
                    // getParamSpecification read the SKU back from preferences, not from the row.
                    preference.setValue("product_id", holder.recomviewed.getProduct_id());
                    preference.setValue("product_name", holder.recomviewed.getProduct_name());
                    preference.setValue("product_price", holder.recomviewed.getProduct_price());
                    preference.setValue("product_img", holder.recomviewed.getProduct_img());
                    preference.setValue("SKU", holder.recomviewed.getSKU());
                    preference.setValue("wallmart", holder.recomviewed.getWallmart());
                    preference.setValue("ebay", holder.recomviewed.getEbay());
                    preference.setValue("large_img", holder.recomviewed.getLarge_img());
                    preference.setValue("cat", holder.recomviewed.getCat());
                    preference.setValue("sub_cat", holder.recomviewed.getSub_cat());
                    getProductComperrsion();
                } else {
                    DialogUtility.showToast(mContext, "Please Enable Your Internet Connection.");
                }
            }

        });


    }

    @Override
    public int getItemCount() {
        return recomviewedList.size();
    }


    /**
     * This is the first of two chained POSTs, and both send the stored SKU. The progress dialog
     * shown here is dismissed in the specification callback, or with a toast on a false result.
     */
    public void getProductComperrsion() {
        DialogUtility.showProgressDialog(mContext, true, "Please wait...");
        networkTask = new NetworkTask("compare", getParam(), mContext);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {
                    getProductSpecification();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(mContext, "No Offers Found");
                }

            }
        });
    }

    /**
     * Builds the compare request body: a single sku entry taken from preferences, which the click
     * handler has just set.
     */
    public ContentValues getParam() {
        ContentValues params = new ContentValues();

        params.put("sku", preference.getValue("SKU"));

        // Logs the SKU at error level under the skuforproduct tag on every request.
        Log.e("skuforproduct", preference.getValue("SKU"));

        return params;
    }


    /**
     * Second step, run only after compare succeeds. It dismisses the shared progress dialog first,
     * on either result, then opens ProductDetailsActivity on success or shows a toast on failure.
     */
    public void getProductSpecification() {
        networkTask = new NetworkTask("specification", getParamSpecification(), mContext);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {
                    // The specification list is read from preferences under specificationlist and
                    // kept in a field; the intent below carries no extras.
                    specificationBean = preference.getSpecificationList("specificationlist");
                    Intent in = new Intent(mContext, ProductDetailsActivity.class);
                    mContext.startActivity(in);
                } else {
                    DialogUtility.showToast(mContext, "No Specification Found");
                }

            }
        });
    }

    /**
     * Builds the same single-entry sku body as getParam, separately, for the specification
     * request.
     */
    public ContentValues getParamSpecification() {
        ContentValues params = new ContentValues();

        params.put("sku", preference.getValue("SKU"));

        Log.e("skuforproduct", preference.getValue("SKU"));

        return params;
    }
}
