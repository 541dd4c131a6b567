/*
 * Binds a list of Lastviewed products from a HighlightsFragment into rows that show the name, a
 * dollar price and an image, and turns a row tap into a two-step product lookup. A tap copies the
 * product's fields into SharedPrefrence. Then getProductComperrsion posts the stored SKU to
 * "compare", and only on success does getProductSpecification post the same SKU to
 * "specification". Only when that second request succeeds is ProductDetailsActivity started. The
 * preference store is the state the steps share: each request body is read back from it, so the
 * values must be saved before the first request starts.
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
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.shopping.fragment.HighlightsFragment;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.List;

public class Lastview_adapter extends RecyclerView.Adapter<Lastview_adapter.MyViewHolder> {

    /**
     * Used as given; the row count and every position come straight from this list.
     */
    private List<Lastviewed> lastviewlist;
    /**
     * Taken from the fragment once, at construction, and used for preferences, toasts, dialogs,
     * network tasks and starting the details screen.
     */
    private Context mContext;
    SharedPrefrence preference;
    HighlightsFragment highlightsFragment;
    /**
     * Holds the most recent request; each step replaces it with a new task.
     */
    NetworkTask networkTask;
    /**
     * Filled from the preference store after a successful specification request.
     */
    SpecificationBean specificationBean;
    protected ImageLoader imageLoader;
    /**
     * Shared by every row: the dummy drawable shows while loading, on failure and for an empty
     * URI, and images are cached in memory and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.dummy)
            .showImageForEmptyUri(R.drawable.dummy)
            .showStubImage(R.drawable.dummy).cacheInMemory()
            .cacheOnDisc().build();

    /**
     * Keeps the row views and the Lastviewed last bound to them, so the click listener acts on the
     * item from the current binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Lastviewed lastviewed;
        public TextView tvProductname, tvrupess;
        public ImageView ivProduct;
        public RelativeLayout llRecomm;
        public MyViewHolder(View view) {
            super(view);
            tvProductname = view.findViewById(R.id.tvProductname);
            tvrupess = view.findViewById(R.id.tvrupess);
            ivProduct = view.findViewById(R.id.ivProduct);
            llRecomm = view.findViewById(R.id.llRecomm);

        }
    }

    /**
     * Fragment.getContext() returns null while the fragment is detached, so the adapter should be
     * built while it is attached.
     */
    public Lastview_adapter(HighlightsFragment highlightsFragment, List<Lastviewed> lastviewlist) {
        this.lastviewlist = lastviewlist;
        mContext=highlightsFragment.getContext();
        this.highlightsFragment=highlightsFragment;
        preference = SharedPrefrence.getInstance(mContext);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_lastview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Gets the loader singleton and initializes it with a default configuration for this
        // context before any image is displayed.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        holder.lastviewed = lastviewlist.get(position);
        holder.tvProductname.setText(holder.lastviewed.getProduct_name());
        // The price is shown as stored with a "$ " prefix, e.g. 19.99 becomes "$ 19.99"; it is not
        // reformatted.
        holder.tvrupess.setText("$ "+holder.lastviewed.getProduct_price());
        // The ripple background is applied only on Lollipop and later; older versions keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            holder.llRecomm.setBackgroundResource(R.drawable.ripple_effect);

        }
        ImageLoader.getInstance().displayImage(holder.lastviewed.getProduct_img(),holder.ivProduct,options);
        holder.llRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is saved and no request is sent; only the toast
                // appears.
                if (NetworkManager.isConnectToInternet(mContext)) {
                    // These writes must come first: both request bodies read the SKU back from the
                    // store, and the Intent started at the end carries no extras.
                    preference.setValue("product_id",holder.lastviewed.getProduct_id());
                    preference.setValue("product_name",holder.lastviewed.getProduct_name());
                    preference.setValue("product_price",holder.lastviewed.getProduct_price());
                    preference.setValue("product_img",holder.lastviewed.getProduct_img());
                    preference.setValue("SKU",holder.lastviewed.getSKU());
                    preference.setValue("wallmart",holder.lastviewed.getWallmart());
                    preference.setValue("ebay",holder.lastviewed.getEbay());
                    preference.setValue("large_img",holder.lastviewed.getLarge_img());
                    getProductComperrsion();
                } else {
                    DialogUtility.showToast(mContext, "Please Enable Your Internet Connection.");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lastviewlist.size();
    }

    /**
     * First step of the lookup; one progress dialog covers both requests.
     */
    public void getProductComperrsion() {
        // The progress dialog opened here is dismissed when compare fails or in the specification
        // request's callback.
        DialogUtility.showProgressDialog(mContext, true, "Please wait...");
        // Posts the stored SKU to the compare endpoint; the callback decides whether the second
        // step runs.
        networkTask = new NetworkTask("compare", getParam(), mContext);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));

                // On success the chain goes straight to the specification request without closing
                // the dialog.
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
     * Builds the compare body: a single "sku" entry taken from the value saved under "SKU" when
     * the row was tapped.
     */
    public ContentValues getParam() {

        ContentValues values = new ContentValues();
        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }

    /**
     * Runs only after a successful compare, and closes the dialog opened in getProductComperrsion
     * whatever the outcome.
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
                    // Reads back the specification stored under "specificationlist" before the
                    // details screen opens.
                    specificationBean = preference.getSpecificationList("specificationlist");
                    Intent in=new Intent(mContext, ProductDetailsActivity.class);
                    mContext.startActivity(in);
                } else {
                    DialogUtility.showToast(mContext, "No Specification Found");
                }
            }
        });
    }

    /**
     * Gives the same single "sku" entry as getParam, read from the same stored value.
     */
    public ContentValues getParamSpecification() {

        ContentValues values = new ContentValues();
        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }
}
