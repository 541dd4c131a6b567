/*
 * Supplies subcategory names to a list on the subcategory screen, one row per SubCategoryBean
 * inflated from adapter_subcategory and showing only the name. The activity passed in serves as
 * the context for inflating rows.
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
import com.dorreria.lowcostplus.shopping.activity.SubCategoryActivity;
import com.dorreria.lowcostplus.shopping.bean.SubCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SubCategory_Adapter extends BaseAdapter {

    private SubCategoryActivity subCategoryActivity;
    private List<SubCategoryBean> subcategoryBeenlist = null;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;


    /**
     * The list is stored by reference, so rows follow the caller's list contents whenever the list
     * view refreshes.
     */
    public SubCategory_Adapter(SubCategoryActivity subCategoryActivity, int textViewResourceId,
                               ArrayList<SubCategoryBean> subcategoryBeenlist) {

        this.subcategoryBeenlist = subcategoryBeenlist;
        this.subCategoryActivity = subCategoryActivity;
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
        // Ids equal positions, so the first row has id 0 and the fifth has id 4.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row with a null parent, without using convertView, and fills
        // its single text view from the bean at this position.
        View v = LayoutInflater.from(subCategoryActivity).inflate(R.layout.adapter_subcategory, null);
        TextView tvsubCategoryname = v.findViewById(R.id.tvsubCategoryname);
        SubCategoryBean scb = subcategoryBeenlist.get(position);

        tvsubCategoryname.setText(scb.getSub_cat_name());

        return v;
    }


}
