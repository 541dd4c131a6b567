/*
 * Feeds a list view of CompearBean offers from a TabOffers fragment, one row per offer with the
 * store logo and a normalized dollar price. Rows whose offer has a zero price or no usable link
 * still count in getCount but have their parentLayout hidden. Tapping the row opens
 * WebViewActivity with the bean. The share icon sends the offer URL as plain text through
 * ACTION_SEND.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.shopping.activity.WebViewActivity;
import com.dorreria.lowcostplus.shopping.bean.CompearBean;
import com.dorreria.lowcostplus.shopping.fragment.TabOffers;

import java.util.ArrayList;
import java.util.List;

public class OffersAdapter extends BaseAdapter {

    //All variable declare
    private Context mContext;
    /**
     * Used as given; getCount and every row read it by position.
     */
    private List<CompearBean> compearBeanList = null;
    DisplayImageOptions options;

    //For custom adapter for list view
    public OffersAdapter(TabOffers productOffer, int textViewResourceId, ArrayList<CompearBean> offers) {
        compearBeanList = offers;
        // The context comes from the fragment, which must be attached at construction for it to be
        // non-null.
        mContext = productOffer.getContext();
        // The dummy drawable covers loading, failure and an empty URI; logos are cached in memory
        // and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.dummy)
                .showImageForEmptyUri(R.drawable.dummy)
                .showStubImage(R.drawable.dummy).cacheInMemory()
                .cacheOnDisc().build();

    }

    public int getCount() {
        return compearBeanList.size();
    }

    /**
     * Always null; the click handlers read compearBeanList directly by the captured position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so the listeners below are tied to this call's
        // position.
        View v = LayoutInflater.from(mContext).inflate(R.layout.offers, null);
        ImageView bestBuyIV = v.findViewById(R.id.bestBuyIV);
        LinearLayout llone = v.findViewById(R.id.llone);
        LinearLayout parentLayout = v.findViewById(R.id.parentLayout);
        ImageView share1 = v.findViewById(R.id.Share1);
        // Shares only the offer's URL, not its price or logo.
        share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIntent(compearBeanList.get(position).getUrl());
            }
        });
        llone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The bean travels in the intent as a Serializable, which CompearBean implements.
                intent.putExtra("compearbean", compearBeanList.get(position));
                mContext.startActivity(intent);


            }
        });

        TextView tvBestBuy = v.findViewById(R.id.tvBestBuy);

        //For set the data in list view form API response
        tvBestBuy.setText(valueWithDoller(compearBeanList.get(position).getPrice()));
        // The logo goes through the shared loader with this adapter's fallback options.
        ImageLoader.getInstance().displayImage(compearBeanList.get(position).getLogo(), bestBuyIV, options);

        // Hides the row when the price text is "0" or "0.0" or the URL is empty or "#". For
        // example, price "0.0" with any URL gives GONE, and so does price "12" with URL "#"; price
        // "12" with a real URL stays visible.
        if (compearBeanList.get(position).getPrice().equalsIgnoreCase("0") || compearBeanList.get(position).getPrice().equalsIgnoreCase("0.0") || compearBeanList.get(position).getUrl().equalsIgnoreCase("") || compearBeanList.get(position).getUrl().equalsIgnoreCase("#")) {
            parentLayout.setVisibility(View.GONE);
        } else {
            parentLayout.setVisibility(View.VISIBLE);
        }

        return v;
    }

    //For open the url from compere bid
    public void openURL(String location) {
        // Hands the parsed location to ACTION_VIEW so whatever app handles that URI opens it.
        Intent browerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
        mContext.startActivity(browerIntent);
    }

    //For price value
    public String valueWithDoller(String str) {
        // Stays empty if anything below throws; a null str, for instance, makes the method return
        // an empty string.
        String str1 = "";
        try {
            // Strips "$" and then any commas, and prefixes a single "$": "$1,299.99" returns
            // "$1299.99", and "$5" takes the inner else and returns "$5". Commas are removed only
            // when a "$" was present, so "1,299" returns "$1,299".
            if (str.contains("$")) {
                str1 = str.replace("$", "");
                if (str1.contains(",")) {
                    str1 = str1.replace(",", "");
                } else {
                    str1 = str.replace("$", "");
                }

            } else if (!str.contains("$")) {
                str1 = str;
            }
            str1 = "$" + str1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str1;
    }

    //For share the link as text
    public void shareIntent(String link) {
        // A plain-text ACTION_SEND that carries only the link in EXTRA_TEXT.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(shareIntent);
    }
}
