/*
 * Supplies a list view with one row per CategoryBean, each row inflated from the adapter_category
 * layout and showing only the category name. The fragment passed to the constructor provides the
 * Context used for inflation. The list is kept by reference, so the row count and the row contents
 * follow whatever the caller's list holds when the view asks.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.shopping.bean.CategoryBean;
import com.dorreria.lowcostplus.shopping.fragment.CategoriesFragment;

import java.util.ArrayList;
import java.util.List;

public class Category_Adapter extends BaseAdapter {
    /**
     * Read by getCount and getView without a null check, so the constructor must be given a
     * non-null list.
     */
    private List<CategoryBean> categoryBeenlist = null;
    private Context mContext;
    private CategoriesFragment categoriesFragment;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public Category_Adapter(CategoriesFragment categoriesFragment, int textViewResourceId, ArrayList<CategoryBean> categoryBeenlist) {
        this.categoryBeenlist = categoryBeenlist;
        this.categoriesFragment = categoriesFragment;
        mContext = categoriesFragment.getContext();
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows and getView is never called.
        return categoryBeenlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_category,null);
        TextView tvCategoryname = v.findViewById(R.id.tvCategoryname);
        // Position is expected to be in 0..size-1; List.get throws for anything else.
        CategoryBean cb = categoryBeenlist.get(position);
        tvCategoryname.setText(cb.getCat_name());


        return v;
    }


}
