/*
 * Shows LastviewMoreActivity's list of Lastviewed products in a RecyclerView. The row layout is
 * chosen by the activity's convert flag. Tapping a row follows a tap-to-details flow: the
 * product's fields are stored in SharedPrefrence, a "compare" POST is sent, then a "specification"
 * POST, and ProductDetailsActivity is opened. The constructor pushes convert into the activity,
 * onCreateViewHolder reads it back to pick a layout, and onBindViewHolder fills the holder and
 * wires the click. Both requests are built from preference values, so they depend on the writes
 * the click handler makes first.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.ContentValues;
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
import com.dorreria.lowcostplus.shopping.activity.LastviewMoreActivity;
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.List;

public class LastMore_adapter extends RecyclerView.Adapter<LastMore_adapter.MyViewHolder> {

    /**
     * Kept by reference; getItemCount and onBindViewHolder index into it.
     */
    private List<Lastviewed> lastviewlist;
    SharedPrefrence preference;
    protected ImageLoader imageLoader;
    LastviewMoreActivity lastviewMoreActivity;
    SpecificationBean specificationBean;

    /**
     * The dummy drawable is used as the placeholder while loading, on failure and for an empty
     * URI. Images are cached in memory and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.dummy).showImageForEmptyUri(R.drawable.dummy).showStubImage(R.drawable.dummy).cacheInMemory().cacheOnDisc().build();
    NetworkTask networkTask;

    public LastMore_adapter(LastviewMoreActivity lastviewMoreActivity, List<Lastviewed> lastviewlist, Boolean convert) {


        this.lastviewlist = lastviewlist;
        this.lastviewMoreActivity = lastviewMoreActivity;
        // The flag is stored on the activity rather than in the adapter, and onCreateViewHolder
        // reads it back from there. Changing the activity's field therefore changes the layout of
        // holders created afterwards.
        this.lastviewMoreActivity.convert = convert;
        preference = SharedPrefrence.getInstance(lastviewMoreActivity);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // The comparison unboxes the Boolean, so convert must be non-null. false selects
        // adapter_lastview and true selects adapter_recommore. Both layouts must contain
        // tvProductname, tvrupess, ivProduct and llRecomm, because MyViewHolder looks them all up
        // and onBindViewHolder uses them without null checks.
        if (lastviewMoreActivity.convert == false) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lastview, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommore, parent, false);
        }
        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(lastviewMoreActivity));
        // The bean is stored on the holder so that the click listener below reads the item this
        // holder was last bound to, even after the holder has been recycled for another position.
        holder.lastviewed = lastviewlist.get(position);
        holder.tvProductname.setText(holder.lastviewed.getProduct_name());
        holder.tvrupess.setText("$ " + holder.lastviewed.getProduct_price());

        // Ripple backgrounds are applied only from API 21, where ripple drawables are available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.llRecomm.setBackgroundResource(R.drawable.ripple_effect);
        }

        ImageLoader.getInstance().displayImage(holder.lastviewed.getProduct_img(), holder.ivProduct, options);
        holder.llRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown; no preference values change and no request
                // is sent.
                if (NetworkManager.isConnectToInternet(lastviewMoreActivity)) {

                    // The requests below send the "SKU" value stored here.
                    preference.setValue("product_id", holder.lastviewed.getProduct_id());
                    preference.setValue("product_name", holder.lastviewed.getProduct_name());
                    preference.setValue("product_price", holder.lastviewed.getProduct_price());
                    preference.setValue("product_img", holder.lastviewed.getProduct_img());
                    preference.setValue("SKU", holder.lastviewed.getSKU());
                    preference.setValue("wallmart", holder.lastviewed.getWallmart());
                    preference.setValue("ebay", holder.lastviewed.getEbay());
                    preference.setValue("large_img", holder.lastviewed.getLarge_img());
                    // Runs only after every product field has been stored.
                    getProductComperrsion();


                } else {
                    DialogUtility.showToast(lastviewMoreActivity, "Please Enable Your Internet Connection.");
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // An empty list gives zero items, so no holders are bound.
        return lastviewlist.size();
    }


    /**
     * The views are looked up once, when the holder is created, and then reused for every position
     * the holder is bound to.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProductname;
        public TextView tvrupess;
        public ImageView ivProduct;
        public Lastviewed lastviewed;
        public RelativeLayout llRecomm;

        /**
         * Expects a view inflated from either row layout; every id must exist in it.
         */
        public MyViewHolder(View view) {
            super(view);
            tvProductname = view.findViewById(R.id.tvProductname);
            tvrupess = view.findViewById(R.id.tvrupess);
            ivProduct = view.findViewById(R.id.ivProduct);
            llRecomm = view.findViewById(R.id.llRecomm);
        }

    }

    /**
     * Two chained POSTs: "compare" first, then "specification" only if compare succeeds. The
     * progress dialog opened here is closed when compare fails or in the specification callback.
     */
    public void getProductComperrsion() {
        // The dialog stays open across both requests and is closed in the compare failure branch
        // or in the specification callback.
        DialogUtility.showProgressDialog(lastviewMoreActivity, true, "Please wait...");
        networkTask = new NetworkTask("compare", getParam(), lastviewMoreActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {

                    getProductSpecification();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(lastviewMoreActivity, "No Offers Found");
                }
            }

        });
    }

    /**
     * Builds the compare body with a single "sku" field from the stored SKU, for example sku=<the
     * tapped item's SKU>.
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();

        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }

    public void getProductSpecification() {
        networkTask = new NetworkTask("specification", getParamSpecification(), lastviewMoreActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                // Closing the dialog before branching means it is dismissed on both success and
                // failure.
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {

                    // Reads the specification saved under "specificationlist" once the call
                    // succeeds; the details screen is opened with an Intent that carries no
                    // extras.
                    specificationBean = preference.getSpecificationList("specificationlist");

                    Intent in = new Intent(lastviewMoreActivity, ProductDetailsActivity.class);
                    lastviewMoreActivity.startActivity(in);
                } else {
                    DialogUtility.showToast(lastviewMoreActivity, "No Specification Found");
                }
            }

        });
    }

    /**
     * Sends the same single-field body as getParam, so both endpoints are keyed only by the stored
     * SKU.
     */
    public ContentValues getParamSpecification() {
        ContentValues values = new ContentValues();
        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }
}
