/*
 * Backs a list of search results: each row shows a product's name, its price after a "$ " prefix,
 * and an image fetched by Universal Image Loader from the item's image URL. Tapping a row while
 * online copies that item's fields into the shared preference store, then runs two chained POST
 * requests, "compare" and then "specification", each sending the stored SKU. A progress dialog
 * covers both requests, and ProductDetailsActivity opens only when both report success. The
 * preference store is the shared state: the click writes the SKU and both parameter builders read
 * it back.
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
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.activity.SearchItemActivity;
import com.dorreria.lowcostplus.shopping.bean.SearchDTO;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.List;

public class search_Item_adapter_listview extends BaseAdapter {

 private List<SearchDTO> itemBeanList;
    SharedPrefrence preference;
    SearchItemActivity itemActivity;
    /**
     * Shows the dummy drawable both when the image fails to load and when the URL is empty, and
     * caches loaded images in memory and on disc.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.dummy).showImageForEmptyUri(R.drawable.dummy).cacheInMemory(true).cacheOnDisc(true).build();
    
   NetworkTask networkTask;
   SpecificationBean specificationBean;
   protected ImageLoader imageLoader;
   
   
   
   /**
    * Stores the caller's list reference itself, so getCount and getView read the list as it is at
    * call time.
    */
   public search_Item_adapter_listview(SearchItemActivity itemActivity, List<SearchDTO> itemBeanList) {
       this.itemBeanList = itemBeanList;
       this.itemActivity=itemActivity;

       preference = SharedPrefrence.getInstance(itemActivity);
       imageLoader = ImageLoader.getInstance();
       imageLoader.init(ImageLoaderConfiguration.createDefault(itemActivity));
   }

   @Override
   public int getCount() {
       return itemBeanList.size();
   }

   @Override
   public Object getItem(int position) {
       return itemBeanList.get(position);
   }

   /**
    * The row id is just the position, so ids are not stable across changes to the list.
    */
   @Override
   public long getItemId(final int position) {
       return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
       // A new holder and a new inflated row are made on every call; convertView is ignored and
       // the holder is never attached as a tag, so rows are never recycled.
       final ViewHolder holder = new ViewHolder();
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_items, parent, false);
      
       holder.tvProductname = view.findViewById(R.id.tvProductname);
       holder.tvrupess = view.findViewById(R.id.tvrupess);


       holder.ivProduct = view.findViewById(R.id.ivProduct);
       holder.llRecomm = view.findViewById(R.id.llRecomm);


       // Items are looked up by position, so the position must be below getCount or List.get
       // throws.
       holder.itemBean = itemBeanList.get(position);

       holder.tvProductname.setText(holder.itemBean.getProduct_name());
       // The price is shown as stored, after the prefix; for example "19.99" displays as "$
       // 19.99".
       holder.tvrupess.setText("$ "+ holder.itemBean.getProduct_price());

       // The ripple background is applied only on API 21 (Lollipop) and later; older devices keep
       // the layout's own background.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
           holder.llRecomm.setBackgroundResource(R.drawable.ripple_effect);
       }

       ImageLoader.getInstance().displayImage(holder.itemBean.getProduct_img(),holder.ivProduct, options);
       
      holder.llRecomm.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(NetworkManager.isConnectToInternet(itemActivity)){
				// The listener reads itemBeanList.get(position) when the row is clicked, not the
				// holder's item, so it uses whatever item is at that index then.
				preference.setValue("product_id",itemBeanList.get(position).getProduct_id());
				preference.setValue("product_name",itemBeanList.get(position).getProduct_name());
				// String.valueOf turns a null price into the text "null" rather than storing a
				// null.
				preference.setValue("product_price",String.valueOf(itemBeanList.get(position).getProduct_price()));
				preference.setValue("product_img",itemBeanList.get(position).getProduct_img());
				preference.setValue("SKU",itemBeanList.get(position).getSKU());
				preference.setValue("large_img",itemBeanList.get(position).getLarge_img());
				// This must run after the "SKU" key is written, because getParam reads the SKU
				// back from preferences instead of taking it from the item.
				getProductComperrsion();
				
			}else{
				// When offline, nothing is written to preferences and no request starts.
				DialogUtility.showToast(itemActivity, "Please Enable Your Internet Connection.");
			}
		}
	});
      
       return view;
   }

   
   
	 /**
	  * Step one of two. It shows a progress dialog and POSTs the SKU to "compare". Only a true
	  * result goes on to getProductSpecification; false dismisses the dialog and shows a toast.
	  */
	 public void getProductComperrsion(){
        DialogUtility.showProgressDialog(itemActivity, true, "Please wait...");
        
        networkTask=new NetworkTask("compare",getParam(), itemActivity);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
            	Log.e("output",String.valueOf(output));
                if(output) {
                	getProductSpecification();
                   
                }else{
                	DialogUtility.pauseProgressDialog();
                	DialogUtility.showToast(itemActivity, "No Offers Found");
                }
            }
        });
        
    }
    
	/**
	 * Builds the request body for "compare": a single "sku" entry taken from the value stored
	 * under the "SKU" preference key.
	 */
	public  ContentValues getParam(){
        ContentValues contentValues=new ContentValues();
       
        contentValues.put("sku",preference.getValue("SKU"));
        Log.e("skuforproduct",preference.getValue("SKU"));
        return contentValues;
    }
	 
	 /**
	  * Step two, reached only after "compare" succeeds, so the progress dialog from step one is
	  * still showing when it starts.
	  */
	 public void getProductSpecification(){
	        networkTask=new NetworkTask("specification",getParamSpecification(), itemActivity);
	        networkTask.execute("POST");
	        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
	            @Override
	            public void processFinish(boolean output, String message) {
	                // The dialog is dismissed before the result is checked, so it closes on both
	                // success and failure.
	                DialogUtility.pauseProgressDialog();
	            	Log.e("output",String.valueOf(output));
	                if(output) {
	                	specificationBean=preference.getSpecificationList("specificationlist");
	                	// The Intent carries no extras; the product's fields reach the next screen
	                	// only through the preferences written at click time.
	                	Intent in=new Intent(itemActivity,ProductDetailsActivity.class);
	                	itemActivity.startActivity(in);
	                   
	                }else{
	                	DialogUtility.showToast(itemActivity, "No Specification Found");
	                }
	            }
	        });
	        
	    }
	    
	 /**
	  * Builds the same single "sku" entry as getParam, this time for the "specification" request.
	  */
	 public  ContentValues getParamSpecification(){
	        ContentValues contentValues=new ContentValues();
	       
	        contentValues.put("sku",preference.getValue("SKU"));
	        Log.e("skuforproduct",preference.getValue("SKU"));
	        return contentValues;
	    }
	   

   /**
    * Holds the views of one row and the item bound to it; each holder exists only for a single
    * getView call.
    */
   static class ViewHolder {
       public TextView tvProductname,tvrupess;
       public SearchDTO itemBean;
       public ImageView ivProduct;
       public RelativeLayout llRecomm;

   }
}
