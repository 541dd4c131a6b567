/*
 * Shows one product's detail screen from values an earlier screen left in shared preferences,
 * under keys such as "product_id" and "large_img". onCreate loads a banner ad and then calls init.
 * init builds three tabs and shows the large image and the name. It then records the product, with
 * the current time, in the last-viewed map keyed by product id, and marks the bookmark icon if
 * that id is already in the stored favourites list. Clicks go to onClick, which closes the screen,
 * opens the store upload screen or toggles the favourite through favourites(), which relies on the
 * isFav flag that init set.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.bean.CompearMasterDTO;
import com.dorreria.lowcostplus.shopping.bean.FavBean;
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;
import com.dorreria.lowcostplus.shopping.fragment.TabOffers;
import com.dorreria.lowcostplus.shopping.fragment.TabReviews;
import com.dorreria.lowcostplus.shopping.fragment.TabSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    ImageView ic_action_back;
    ImageView ivProductimg;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    public ArrayList<Lastviewed> lastviewlist;
    public HashMap<String, Lastviewed> lastviewedHashMaplist;
    String large_img;
    ImageView ivFav;
    /**
     * Tracks whether productid is in favBeanList; init sets it and only favourites() flips it,
     * using it to choose between removing and adding.
     */
    Boolean isFav=false;
    SharedPrefrence preference;
    public ArrayList<FavBean> favBeanList;
    public CompearMasterDTO compearMasterDTO;
    TextView tvProductnames;
    ImageView ivUploadProduct;
    TextView tvUploadProduct;
    private AdView mAdView;
    String productid, productname, productprice, productimg,sku,wallmart,ebay,cat,sub_cat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        MobileAds.initialize(this, getString(R.string.app_id));
        preference = SharedPrefrence.getInstance(this);

        mAdView = findViewById(R.id.ad_view);
        // Registering the emulator as a test device makes emulator runs get test ads instead of
        // live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);
        init();
    }

    public void init(){
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabLayout);
        // The adapter must be set before setupWithViewPager so the tab layout can read the three
        // page titles from it.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The dummy drawable is shown while loading, on a load failure and for an empty uri;
        // loaded images are cached in memory and on disc.
        options = new DisplayImageOptions.Builder().showImageOnFail(
                R.drawable.dummy).showImageForEmptyUri(R.drawable.dummy)
                .showStubImage(R.drawable.dummy).cacheInMemory()
                .cacheOnDisc().build();

        ic_action_back = findViewById(R.id.ic_action_back);
        ivProductimg = findViewById(R.id.ivProductimg);
        ivFav = findViewById(R.id.ivFav);
        ivUploadProduct = findViewById(R.id.ivUploadProduct);
        tvProductnames = findViewById(R.id.tvProductnames);
        tvUploadProduct = findViewById(R.id.tvUploadProduct);
        ic_action_back.setOnClickListener(this);
        ivProductimg.setOnClickListener(this);
        ivFav.setOnClickListener(this);
        tvUploadProduct.setOnClickListener(this);
        ivUploadProduct.setOnClickListener(this);

        // Every product field comes from preferences rather than the intent, so the screen shows
        // whichever product was last written under these keys.
        productid = preference.getValue("product_id");
        productname = preference.getValue("product_name");
        productprice = preference.getValue("product_price");
        productimg = preference.getValue("product_img");
        sku = preference.getValue("SKU");
        wallmart = preference.getValue("wallmart");
        ebay = preference.getValue("ebay");
        large_img = preference.getValue("large_img");
        cat = preference.getValue("cat");
        sub_cat = preference.getValue("sub_cat");

        Log.e("DATA_RATING",productid+"   "+sku);
        ImageLoader.getInstance().displayImage(large_img, ivProductimg, options);
        tvProductnames.setText(productname);

        //Last Viewed
        lastviewlist = preference.getlastviewList("lastviewlist");
        lastviewedHashMaplist=preference.getLastViewListHas("lastviewlisthas");

        Lastviewed lastviewed=new Lastviewed();
        lastviewed.setProduct_id(productid);
        lastviewed.setProduct_name(productname);
        lastviewed.setProduct_price(productprice);
        lastviewed.setProduct_img(productimg);
        lastviewed.setSKU(sku);
        lastviewed.setWallmart(wallmart);
        lastviewed.setEbay(ebay);
        lastviewed.setLarge_img(large_img);
        lastviewed.setCat(cat);
        lastviewed.setSub_cat(sub_cat);
        lastviewed.setTime_stamp(System.currentTimeMillis());

        // Keying by product id means revisiting a product replaces its earlier entry and refreshes
        // its time stamp rather than adding a second one; viewing product "12" twice leaves one
        // entry with the later time.
        lastviewedHashMaplist.put(lastviewed.getProduct_id(),lastviewed);
        preference.setLastviewListHas(lastviewedHashMaplist,"lastviewlisthas");

        // The list is rebuilt from the map's values, so its order is the HashMap's iteration
        // order, not viewing order; recency is carried only by time_stamp.
        lastviewlist=new ArrayList<Lastviewed>(lastviewedHashMaplist.values());

        preference.setlastviewList("lastviewlist", lastviewlist);

        //Fav view
        favBeanList=preference.getfavList("favlist");

        // A null or empty favourites list leaves isFav false and the default icon in place; the
        // loop has no break, so duplicate entries for this id each set the flag again.
        if (favBeanList!=null&&favBeanList.size()!=0) {
            for (int i=0;i<favBeanList.size();i++){
                if (favBeanList.get(i).getProduct_id().equals(productid)) {
                    ivFav.setImageResource(R.drawable.btn_bookmark_onbright_active);
                    isFav=true;
                }
            }
        }


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_action_back:
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                // The saved compare list is read into compearMasterDTO and its "compearlist" key
                // is then cleared before the screen finishes.
                compearMasterDTO = preference.getCompearList("compearlist");
                preference.clearPreferences("compearlist");
                finish();
                break;
            case R.id.tvUploadProduct:
            case R.id.ivUploadProduct:
                Intent in = new Intent(ProductDetailsActivity.this, AddNewStoreActivity.class);
                // The product id reaches AddNewStoreActivity through the "productid_store"
                // preference, not as an intent extra.
                preference.setValue("productid_store",productid);
                startActivity(in);
                break;
            case R.id.ivFav:
                favourites();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the favourite. When it is set, entries whose product id matches are removed and the
     * list is saved after each removal. Otherwise a FavBean is built from the fields init loaded,
     * appended and the whole list saved; the icon is swapped to match in both branches.
     */
    public void favourites(){
        if(isFav){
            isFav=false;
            for (int i=0;i<favBeanList.size();i++){
                if (favBeanList.get(i).getProduct_id().equals(productid)) {
                    favBeanList.remove(i);
                    preference.setfavList("favlist",favBeanList);
                }
            }
            ivFav.setImageResource(R.drawable.btn_bookmark_onbright_default);
        }else{
            isFav=true;
            ivFav.setImageResource(R.drawable.btn_bookmark_onbright_active);
            favBeanList.add(new FavBean(productid, productname, productprice, productimg, sku, wallmart, ebay, large_img,cat,sub_cat));
            preference.setfavList("favlist",favBeanList);
            Log.e("favBeanList",""+preference.getfavList("favlist"));
        }
    }

    /**
     * Tabs are added in the order that sets their positions: 0 OFFERS, 1 REVIEWS, 2
     * SPECIFICATIONS.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TabOffers(), "OFFERS");
        adapter.addFragment(new TabReviews(), "REVIEWS");
        adapter.addFragment(new TabSpecification(), "SPECIFICATIONS");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment extends together, so index
     * i in one always matches index i in the other; getCount follows the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
