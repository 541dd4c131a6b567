/*
 * Shows recommended products in RecommMoreActivity and turns a row tap into a two-step lookup:
 * compare, then specification, then ProductDetailsActivity. Rows use one of two layouts, chosen by
 * the activity's convert flag. The constructor writes its Boolean into recommMoreActivity.convert,
 * and onCreateViewHolder reads that field, so changing the flag on the activity affects rows
 * created afterwards. A tap saves the product's fields, including cat and sub_cat, into
 * SharedPrefrence before any request, because both request bodies read the SKU back from that
 * store. A single progress dialog spans both requests.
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
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.activity.RecommMoreActivity;
import com.dorreria.lowcostplus.shopping.bean.Recomviewed;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.List;

public class RecomMore_adapter extends RecyclerView.Adapter<RecomMore_adapter.MyViewHolder> {

    /**
     * Used as given; the count and every position come straight from this list.
     */
    private List<Recomviewed> recomviewedList;
    protected ImageLoader imageLoader;
    /**
     * Serves as the Context throughout and holds the convert flag that picks the row layout.
     */
    RecommMoreActivity recommMoreActivity;
    /**
     * Replaced by each request step.
     */
    NetworkTask networkTask;
    /**
     * Filled from the preference store after a successful specification request.
     */
    SpecificationBean specificationBean;
    SharedPrefrence preference;


    /**
     * Holds the row views and the Recomviewed last bound to them, which the click listener reads.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Recomviewed recomviewed;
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
     * Shared by every row: the dummy drawable shows while loading, on failure and for an empty
     * URI, with memory and disk caching.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.dummy)
            .showImageForEmptyUri(R.drawable.dummy)
            .showStubImage(R.drawable.dummy).cacheInMemory()
            .cacheOnDisc().build();

    /**
     * b must not be null: it is stored on the activity and read as a true/false flag when rows are
     * created.
     */
    public RecomMore_adapter(RecommMoreActivity recommMoreActivity, List<Recomviewed> arrayList, Boolean b) {
        this.recomviewedList = arrayList;
        this.recommMoreActivity = recommMoreActivity;
        this.recommMoreActivity.convert = b;
        preference = SharedPrefrence.getInstance(recommMoreActivity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // When convert is false the rows use adapter_recomm, and when it is true they use
        // adapter_recommore. Both layouts need the four ids that MyViewHolder looks up.
        if (!recommMoreActivity.convert) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recomm, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recommore, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Gets the loader singleton and initializes it with a default configuration for the
        // activity before any image is displayed.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(recommMoreActivity));
        holder.recomviewed = recomviewedList.get(position);
        holder.tvProductname.setText(holder.recomviewed.getProduct_name());
        // The price is shown as stored with a "$ " prefix, e.g. 5 becomes "$ 5".
        holder.tvrupess.setText("$ " + holder.recomviewed.getProduct_price());
        // The ripple background is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            holder.llRecomm.setBackgroundResource(R.drawable.ripple_effect);

        }
        ImageLoader.getInstance().displayImage(holder.recomviewed.getProduct_img(), holder.ivProduct, options);
        holder.llRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is saved and no request is sent; only the toast
                // appears.
                if (NetworkManager.isConnectToInternet(recommMoreActivity)) {
                    // These writes must come before the request, because getParam reads "SKU" back
                    // from the store and the details Intent carries no extras.
                    preference.setValue("product_id",holder.recomviewed.getProduct_id());
                    preference.setValue("product_name",holder.recomviewed.getProduct_name());
                    preference.setValue("product_price",holder.recomviewed.getProduct_price());
                    preference.setValue("product_img",holder.recomviewed.getProduct_img());
                    preference.setValue("SKU",holder.recomviewed.getSKU());
                    preference.setValue("wallmart",holder.recomviewed.getWallmart());
                    preference.setValue("ebay",holder.recomviewed.getEbay());
                    preference.setValue("large_img",holder.recomviewed.getLarge_img());
                    preference.setValue("cat",holder.recomviewed.getCat());
                    preference.setValue("sub_cat",holder.recomviewed.getSub_cat());
                    getProductComperrsion();
                } else {
                    DialogUtility.showToast(recommMoreActivity, "Please Enable Your Internet Connection.");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recomviewedList.size();
    }

    /**
     * First step of the lookup; the dialog shown here stays open across the second request.
     */
    public void getProductComperrsion() {
        // This dialog is dismissed when compare fails or in the specification request's callback.
        DialogUtility.showProgressDialog(recommMoreActivity, true, "Please wait...");
        // Posts the stored SKU to the compare endpoint.
        networkTask = new NetworkTask("compare", getParam(), recommMoreActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                // On success the specification request starts while the dialog is still open; on
                // failure the chain stops here.
                if (output) {
                    getProductSpecification();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(recommMoreActivity, "No Offers Found");
                }
            }
        });
    }

    /**
     * The compare body is a single "sku" entry taken from the value saved at tap time.
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();
        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }

    /**
     * Runs only after a successful compare, and closes the shared dialog whatever the outcome.
     */
    public void getProductSpecification() {
        networkTask = new NetworkTask("specification", getParamSpecification(), recommMoreActivity);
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
                    Intent in = new Intent(recommMoreActivity, ProductDetailsActivity.class);
                    recommMoreActivity.startActivity(in);
                } else {
                    DialogUtility.showToast(recommMoreActivity, "No Specification Found");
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
