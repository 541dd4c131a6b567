/*
 * Lists subcategory names for the search screen in a plain BaseAdapter, one row per
 * SubCategoryBean, each showing only the name in the sub_adapter_search layout.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.shopping.activity.SearchActivity;
import com.dorreria.lowcostplus.shopping.bean.SubCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchSubCategory_Adapter extends BaseAdapter {

    private SearchActivity searchActivity;
    private List<SubCategoryBean> subcategoryBeenlist = null;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;


    /**
     * Keeps the caller's list by reference, so getCount and getView reflect its current contents
     * whenever the list view refreshes; the activity serves as the inflater context.
     */
    public SearchSubCategory_Adapter(SearchActivity searchActivity, int textViewResourceId,
                               ArrayList<SubCategoryBean> subcategoryBeenlist) {

        this.subcategoryBeenlist = subcategoryBeenlist;
        this.searchActivity = searchActivity;
    }

    @Override
    public int getCount() {
        return subcategoryBeenlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions, e.g. the third row reports id 2.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with a null parent, so the root layout params of
        // sub_adapter_search are not resolved against the list.
        View v = LayoutInflater.from(searchActivity).inflate(R.layout.sub_adapter_search, null);
        TextView tvProductname = v.findViewById(R.id.tvProductname);

        SubCategoryBean scb = subcategoryBeenlist.get(position);

        tvProductname.setText(scb.getSub_cat_name());

        return v;
    }


}
