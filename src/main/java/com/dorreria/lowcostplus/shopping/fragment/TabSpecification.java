/*
 * Shows a product's specification in a tab by reading a SpecificationBean saved in shared
 * preferences under "specificationlist" and copying its fields into the tab's text views when the
 * view is created. Nothing is fetched here, so the tab shows only what was stored earlier, and
 * with nothing stored the layout's own texts stay.
 */
package com.dorreria.lowcostplus.shopping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.utils.Projectutils;

public class TabSpecification extends Fragment {
   // defining our page head lines
    TextView tvDescription, tvHeight, tvWeight, tvWidth, tvColor, tvModelno, tvCondiction;
    /**
     * Obtained through SharedPrefrence.getInstance on each onCreateView call rather than being
     * created by this fragment.
     */
    SharedPrefrence preference;
    private SpecificationBean specificationBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
//connecting view
        View v = inflater.inflate(R.layout.tab2, container, false);
        preference = SharedPrefrence.getInstance(getActivity());
        // The key must match the one used when the bean was saved; null here means nothing is
        // stored under it.
        specificationBean = preference.getSpecificationList("specificationlist");
//connecting head line text view

        tvDescription = v.findViewById(R.id.tvDescription);
        tvHeight = v.findViewById(R.id.tvHeight);
        tvWeight = v.findViewById(R.id.tvWeight);
        tvWidth = v.findViewById(R.id.tvWidth);
        tvColor = v.findViewById(R.id.tvColor);
        tvModelno = v.findViewById(R.id.tvModelno);
        tvCondiction = v.findViewById(R.id.tvCondiction);
//filling the head lines from the stored specification
        if (specificationBean != null) {
            // Only the short description goes through html2text, so markup in it shows as plain
            // text; the other fields are set exactly as stored.
            tvDescription.setText(Projectutils.html2text(specificationBean.getShortDescription()));
            tvHeight.setText(specificationBean.getHeight());
            tvWeight.setText(specificationBean.getWeight());
            tvWidth.setText(specificationBean.getWidth());
            tvColor.setText(specificationBean.getColor());
            tvModelno.setText(specificationBean.getModelno());
            tvCondiction.setText(specificationBean.getCondiction());
        }
//returning view
        return v;
    }

}
