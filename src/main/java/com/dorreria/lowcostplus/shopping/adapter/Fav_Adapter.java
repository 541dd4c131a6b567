/*
 * Builds the rows of the favourites list. Each FavBean becomes an adapter_fav row showing the
 * product name, the price prefixed with "$ ", and the product image, which Universal Image Loader
 * loads asynchronously. The constructor keeps the list and the fragment's Context and builds the
 * display options once. getView then looks up the bean by position and passes the image URL, the
 * ImageView and those shared options to the loader singleton.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.Context;
import android.os.Build;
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
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.bean.FavBean;
import com.dorreria.lowcostplus.shopping.fragment.FavouritesFragment;

import java.util.ArrayList;
import java.util.List;

public class Fav_Adapter extends BaseAdapter {
    /**
     * Held by reference from the constructor; getCount and getView both index into it, so it must
     * not be null.
     */
    private List<FavBean> favBeanList = null;
    private Context mContext;
    private FavouritesFragment favouritesFragment;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    SharedPrefrence preference = SharedPrefrence.getInstance(mContext);


    public Fav_Adapter(FavouritesFragment favouritesFragment, int textViewResourceId, ArrayList<FavBean> favBeanList) {
        this.favBeanList = favBeanList;
        this.favouritesFragment = favouritesFragment;
        mContext = favouritesFragment.getContext();
        // The dummy drawable shows while loading, when loading fails and when the URI is empty.
        // Results are cached in memory and on disk, so scrolling back to a row does not fetch its
        // image again.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.dummy).showImageForEmptyUri(R.drawable.dummy).showStubImage(R.drawable.dummy).cacheInMemory().cacheOnDisc().build();

    }

    @Override
    public int getCount() {
        return favBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // ImageLoader.getInstance returns a process-wide singleton, so the displayImage call below
        // goes through this same configured loader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));


        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_fav,null);
        TextView tvProductname = v.findViewById(R.id.tvProductname);
        TextView tvrupess = v.findViewById(R.id.tvrupess);
        ImageView ivProduct = v.findViewById(R.id.ivProduct);
        RelativeLayout llRecomm = v.findViewById(R.id.llRecomm);
        // Ripple drawables exist only from API 21 (Lollipop), so older devices keep the background
        // the layout defines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llRecomm.setBackgroundResource(R.drawable.ripple_effect);
        }
        FavBean favBean = favBeanList.get(position);
        tvProductname.setText(favBean.getProduct_name());
        // The price is concatenated as it is: a price of 4.99 shows as "$ 4.99", with no
        // formatting or rounding.
        tvrupess.setText("$ " + favBean.getProduct_price());
        ImageLoader.getInstance().displayImage(favBean.getProduct_img(), ivProduct, options);


        return v;
    }


}
