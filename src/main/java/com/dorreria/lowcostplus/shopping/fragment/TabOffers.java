/*
 * Lists every offer for a product, read from preferences under "compearlist". The four per-store
 * lists in one CompearMasterDTO are merged into one list, which is sorted by price, cheapest
 * first, before the adapter gets it. Prices are strings, so both comparators pass them through
 * splittedValue before parsing them as floats. listHighToLow sorts the other way and counts prices
 * containing "null" as 0; it is public but not called within this class.
 */
package com.dorreria.lowcostplus.shopping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.OffersAdapter;
import com.dorreria.lowcostplus.shopping.bean.CompearBean;
import com.dorreria.lowcostplus.shopping.bean.CompearMasterDTO;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TabOffers extends Fragment {

    SharedPrefrence preference;

    public ArrayList<CompearBean> compearBeanList;
    ListView llOffers;
    private OffersAdapter offersAdapter;

    public CompearMasterDTO compearMasterDTO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_offers, container, false);
        preference = SharedPrefrence.getInstance(getActivity());
        llOffers = v.findViewById(R.id.llOffers);

        // A fresh list on each view creation, so offers from an earlier product are not carried
        // over.
        compearBeanList = new ArrayList<>();

        compearMasterDTO = preference.getCompearList("compearlist");
        // Collections.sort is stable, so offers with equal prices keep this store order: Amezon,
        // Bestbuy, Ebay, then Wallmart.
        compearBeanList.addAll(compearMasterDTO.getAmezonList());
        compearBeanList.addAll(compearMasterDTO.getBestbuyList());
        compearBeanList.addAll(compearMasterDTO.getEbayList());
        compearBeanList.addAll(compearMasterDTO.getWallmartList());

        if (compearBeanList.size() != 0) {
            shortlistlowtohigh();
            offersAdapter = new OffersAdapter(TabOffers.this, R.layout.offers, compearBeanList);
            llOffers.setAdapter(offersAdapter);
        } else {
            DialogUtility.showToast(getActivity(), "No Data Found");
        }

        return v;
    }

    public void shortlistlowtohigh() {

        Collections.sort(compearBeanList, new Comparator<CompearBean>() {
            // These fields belong to the comparator object and are overwritten on every compare
            // call, so they carry nothing between calls.
            float price1;
            float price2;

            @Override
            public int compare(CompearBean obj1, CompearBean obj2) {
                // Each price must reduce to a parseable number. Example: "$1,299.99" becomes
                // 1299.99, while text left over after the "$" and "," removal makes parseFloat
                // throw out of the sort.
                price1 = Float.parseFloat(splittedValue(obj1.getPrice()));
                price2 = Float.parseFloat(splittedValue(obj2.getPrice()));

                return price1 < price2 ? -1
                        : price1 > price2 ? +1
                        : 0;
            }


        });
    }

    public void listHighToLow() {
        Collections.sort(compearBeanList, new Comparator<CompearBean>() {
            float price1;
            float price2;

            @Override
            public int compare(CompearBean obj1, CompearBean obj2) {

                // A price containing "null" ranks as 0, which puts it at the end of this
                // descending order.
                if (!(obj1.getPrice().contains("null")))
                    price1 = Float.parseFloat(splittedValue(obj1.getPrice()));
                else
                    price1 = 0;

                if (!(obj2.getPrice().contains("null")))
                    price2 = Float.parseFloat(splittedValue(obj2.getPrice()));
                else
                    price2 = 0;

                // The comparison signs are the reverse of shortlistlowtohigh, so higher prices
                // come first.
                return price1 > price2 ? -1
                        : price1 < price2 ? +1
                        : 0;


            }


        });
    }

    // strips the currency sign and thousands separators from a price
    public String splittedValue(String str) {
        // Returned unchanged if anything below throws, for example on a null str. Examples:
        // "$1,299.99" gives "1299.99", "$45" gives "45", "45.00" passes through as is, and "null"
        // counts as "0", so "$null" gives "0".
        String result = "0";
        try {
            if (str.contains("null")) {
                str = str.replace("null", "0");
            }
            if (str.contains("$")) {
                String one = str.replace("$", "");
                if (one.contains(",")) {
                    result = one.replace(",", "");
                } else {
                    result = str.replace("$", "");
                }
            } else if (!(str.contains("$"))) {
                result = str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
