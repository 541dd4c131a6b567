/*
 * Binds ItemBean rows for an ItemActivity list and, when a row is tapped, opens the product
 * details screen after two server calls. getView fills in the name, the "$ " price and the image,
 * then attaches a click listener. When the device is online, the listener copies the tapped item's
 * fields into SharedPrefrence and starts getProductComperrsion. getParam and getParamSpecification
 * read the stored "SKU" back, so the preference writes must happen before either request is built.
 * The final Intent carries no extras, so in this code the tapped product reaches
 * ProductDetailsActivity only through the preference values written on click.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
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
import com.dorreria.lowcostplus.shopping.activity.ItemActivity;
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.bean.ItemBean;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.List;

public class Item_adapter_listview extends BaseAdapter {
    private List<ItemBean> itemBeanList;
    SharedPrefrence preference;
    protected ImageLoader imageLoader;
    ItemActivity itemActivity;
    NetworkTask networkTask;
    SpecificationBean specificationBean;


    /**
     * Uses the dummy drawable when loading fails or the URI is empty, and caches images in memory
     * and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.dummy)
            .showImageForEmptyUri(R.drawable.dummy)
            .cacheInMemory(true)
            .cacheOnDisc(true).build();

    public Item_adapter_listview(ItemActivity itemActivity, List<ItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
        this.itemActivity = itemActivity;
        // The preferences instance is bound to the activity and shared by the click handler and
        // both parameter builders.
        preference = SharedPrefrence.getInstance(itemActivity);

        imageLoader = ImageLoader.getInstance();
        // The image loader is configured once per adapter instance, before getView issues any
        // displayImage call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(itemActivity));

    }

    @Override
    public int getCount() {
        return itemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at that position; an out-of-range position throws from List.get.
        return itemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder only groups this row's views and bean for the statements below; it is not
        // attached to the view as a tag.
        ViewHolder holder = new ViewHolder();
        View view;
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; the ListView adds it itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_items, parent, false);

        holder.tvProductname = view.findViewById(R.id.tvProductname);
        holder.tvrupess = view.findViewById(R.id.tvrupess);
        holder.ivProduct = view.findViewById(R.id.ivProduct);
        holder.llRecomm = view.findViewById(R.id.llRecomm);
        holder.itemBean = itemBeanList.get(position);
        holder.tvProductname.setText(holder.itemBean.getProduct_name());
        holder.tvrupess.setText("$ " + holder.itemBean.getProduct_price());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.llRecomm.setBackgroundResource(R.drawable.ripple_effect);
        }

        ImageLoader.getInstance().displayImage(holder.itemBean.getProduct_img(), holder.ivProduct, options);
        holder.llRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check runs first. When offline, only a toast is shown and no
                // preference values are written.
                if (NetworkManager.isConnectToInternet(itemActivity)) {

                    // The list is read again at click time through the captured position, so if
                    // the list changed after binding, the stored values come from whatever item is
                    // now at that index.
                    preference.setValue("product_id", itemBeanList.get(position).getProduct_id());
                    preference.setValue("product_name", itemBeanList.get(position).getProduct_name());
                    // String.valueOf converts whatever the price getter returns into the text that
                    // preferences store.
                    preference.setValue("product_price", String.valueOf(itemBeanList.get(position).getProduct_price()));
                    preference.setValue("product_img", itemBeanList.get(position).getProduct_img());
                    preference.setValue("SKU", itemBeanList.get(position).getSKU());
                    preference.setValue("wallmart", itemBeanList.get(position).getWallmart());
                    preference.setValue("ebay", itemBeanList.get(position).getEbay());
                    preference.setValue("large_img", itemBeanList.get(position).getLarge_img());
                    // Called only after "SKU" has been stored, because getParam reads it back for
                    // the compare request.
                    getProductComperrsion();


                } else {
                    DialogUtility.showToast(itemActivity, "Please Enable Your Internet Connection.");
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        public TextView tvProductname;
        public TextView tvrupess;
        public ImageView ivProduct;
        public ItemBean itemBean;
        public RelativeLayout llRecomm;

    }

    /**
     * Two chained POSTs: "compare" first, then "specification" only if compare succeeds. The
     * progress dialog opened here is closed when compare fails or in the specification callback.
     */
    public void getProductComperrsion() {
        DialogUtility.showProgressDialog(itemActivity, true, "Please wait...");
        networkTask = new NetworkTask("compare", getParam(), itemActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {

                    getProductSpecification();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(itemActivity, "No Offers Found");
                }
            }

        });
    }

    /**
     * Builds the compare request body with a single "sku" field taken from the value the click
     * handler stored.
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();

        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }

    public void getProductSpecification() {
        networkTask = new NetworkTask("specification", getParamSpecification(), itemActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                // The dialog is closed before branching, so it goes away whether the specification
                // call succeeds or fails.
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {

                    // After a successful call the specification is read from the
                    // "specificationlist" preference and kept in a field.
                    specificationBean = preference.getSpecificationList("specificationlist");

                    Intent in = new Intent(itemActivity, ProductDetailsActivity.class);
                    itemActivity.startActivity(in);
                } else {
                    DialogUtility.showToast(itemActivity, "No Specification Found");
                }
            }

        });
    }

    /**
     * Builds the same one-field body as getParam, so both endpoints receive only the stored SKU.
     */
    public ContentValues getParamSpecification() {
        ContentValues values = new ContentValues();

        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct", preference.getValue("SKU"));
        return values;
    }
}
