/*
 * Wraps the app's default SharedPreferences in a lazily created single instance that stores
 * primitives, strings and Gson-serialized lists, maps and beans under caller-chosen keys.
 * getInstance must run before any instance method, because it fills the static preferences and
 * editor fields that every other method reads and writes. Each typed setter turns its value into
 * JSON and writes it as one string. The matching getter reads that string back, treats the
 * sentinel "defValue" as a missing key, and in that case returns an empty collection or a new
 * bean.
 */
package com.dorreria.lowcostplus.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorreria.lowcostplus.shopping.bean.BannerImageDTO;
import com.dorreria.lowcostplus.shopping.bean.CategoryBean;
import com.dorreria.lowcostplus.shopping.bean.CompearMasterDTO;
import com.dorreria.lowcostplus.shopping.bean.FavBean;
import com.dorreria.lowcostplus.shopping.bean.ItemBean;
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;
import com.dorreria.lowcostplus.shopping.bean.RatingDTO;
import com.dorreria.lowcostplus.shopping.bean.RecentSearchDTO;
import com.dorreria.lowcostplus.shopping.bean.Recomviewed;
import com.dorreria.lowcostplus.shopping.bean.SearchDTO;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.shopping.bean.SubCategoryBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SharedPrefrence {

    /**
     * Single instance, created on the first getInstance call and kept in this static field from
     * then on.
     */
    public static SharedPrefrence myObj;
    /**
     * Static handle set once in getInstance and read by every getter here.
     */
    public static SharedPreferences myPrefs;
    /**
     * One editor shared by all setters. Each put is followed at once by apply or commit, so no
     * change waits for a later write.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Key-name constants. The methods here take the key as a parameter and never read these
     * directly, so any string works as a key if the setter and getter use the same one.
     */
    public static final String CAT = "cat";

    public static final String SKU = "SKU";
    public static final String EBAY = "ebay";
    public static final String WALLMART = "wallmart";


    public static final String SUB_CAT = "sub_cat";
    public static final String CAT_ID = "cat_id";
    public static final String CAT_IDSUB = "cat_idsub";
    public static final String SUBCAT_ID = "subcat_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_IMG = "product_img";
    public static final String PRODUCT_NAME = "product_name";
    public static final String LARGE_IMG = "large_img";
    public static final String PRODUCT_PRICE = "product_price";

    public static final String Category_List = "categorylist";
    public static final String SubCategory_List = "subcategorylist";
    public static final String Search_SubCategory_List = "search_subcategorylist";
    public static final String Recomm_Record_List = "recommrecordlist";
    public static final String SEARCH_List = "searchlist";
    public static final String LastView_List = "lastviewlist";
    public static final String RATING_List = "ratinglist";
    public static final String Fav_List = "favlist";
    public static final String Item_List = "itemlist";
    public static final String Item_List_SUB = "itemlist_sub";
    public static final String BANNER_List = "bannerlist";
    public static final String COMPEAR_LIST = "compearlist";
    public static final String SPECIFICATION_LIST = "specificationlist";
    public static final String LastView_ListHas = "lastviewlisthas";

    /**
     * Private, so instances come only from getInstance.
     */
    private SharedPrefrence() {

    }


    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * getIntValue right afterwards sees the new value.
     */
    public void setIntValue(String Tag, int token) {
        prefsEditor.putInt(Tag, token);
        prefsEditor.apply();
    }


    /**
     * A missing key yields 0, which cannot be told apart from a stored 0.
     */
    public int getIntValue(String Tag) {
        return myPrefs.getInt(Tag, 0);

    }

    public void setFloatValue(String Tag, float token) {
        prefsEditor.putFloat(Tag, token);
        prefsEditor.apply();
    }


    public float getFloatValue(String Tag) {
        return myPrefs.getFloat(Tag, 0);

    }

    /**
     * commit writes synchronously and returns only after the disk write, unlike the apply used by
     * the int and float setters.
     */
    public void setValue(String Tag, String token) {
        prefsEditor.putString(Tag, token);
        prefsEditor.commit();
    }

    /**
     * Returns the literal "default" when the key is absent, so a stored "default" looks the same
     * as no value.
     */
    public String getValue(String Tag) {
        return myPrefs.getString(Tag, "default");

    }

    /**
     * A missing key reads as false.
     */
    public boolean getBooleanValue(String Tag) {
        return myPrefs.getBoolean(Tag, false);
    }

    public void setBooleanValue(String Tag, boolean token) {
        prefsEditor.putBoolean(Tag, token);
        prefsEditor.commit();
    }

    /**
     * Gson writes the list as a JSON array. A null list is written as the text "null".
     */
    public void setList(String Tag, ArrayList<Recomviewed> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * If nothing is stored under Tag, getString returns "defValue" and an empty list comes back.
     * If the text "null" was stored, Gson returns null instead of a list.
     */
    public ArrayList<Recomviewed> getList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<Recomviewed> result;
        // A stored string that equals "defValue" is also treated as absent.
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Recomviewed objects rather than generic maps.
            Type type = new TypeToken<ArrayList<Recomviewed>>() {
            }.getType();
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    /**
     * Same JSON-string storage as setList, for banner entries.
     */
    public void setBannerList(String Tag, ArrayList<BannerImageDTO> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    public ArrayList<BannerImageDTO> getBannerList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<BannerImageDTO> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<BannerImageDTO>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    /**
     * Stores a single object, not a list.
     */
    public void setCompearList(String Tag, CompearMasterDTO lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * A missing key yields a freshly constructed CompearMasterDTO rather than null.
     */
    public CompearMasterDTO getCompearList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        CompearMasterDTO result;
        if (obj.equals("defValue")) {
            result = new CompearMasterDTO();
        } else {
            Type type = new TypeToken<CompearMasterDTO>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    /**
     * Takes the bean first and the key second, the reverse of most setters here, and uses apply
     * rather than commit.
     */
    public void setSpecificationList(SpecificationBean specificationBean, String tag){

        Gson gson = new Gson();
        String json = gson.toJson(specificationBean);
        prefsEditor.putString(tag, json);
        prefsEditor.apply();
    }

    public SpecificationBean getSpecificationList(String tag) {
        SpecificationBean result;
        // This first read only checks whether the key exists. The value is read again below.
        if (myPrefs.getString(tag, "defValue").equals("defValue")) {
            result = new SpecificationBean();
        } else {
            Gson gson = new Gson();
            // The "" fallback is not reached on this path, because the check above has already
            // found a stored value.
            String json = myPrefs.getString(tag, "");
            Type type = new TypeToken<SpecificationBean>() {
            }.getType();
            result = gson.fromJson(json, type);
        }
        return result;
    }

    /**
     * Same JSON-array storage as setList, for ItemBean lists.
     */
    public void setItemList(String Tag, ArrayList<ItemBean> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * Same missing-key and parsing rules as getList, for ItemBean.
     */
    public ArrayList<ItemBean> getItemList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<ItemBean> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<ItemBean>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    public void setRatingList(String Tag, ArrayList<RatingDTO> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * A missing key gives an empty list, so callers can append ratings and save them back with
     * setRatingList.
     */
    public ArrayList<RatingDTO> getRatingList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<RatingDTO> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<RatingDTO>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }



   /**
    * Gson writes the map as a JSON object whose property names are the map's string keys.
    */
   public void setRecentMap(String Tag, HashMap<String, RecentSearchDTO> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * A missing key yields an empty HashMap that the caller can fill and pass back to
     * setRecentMap.
     */
    public HashMap<String, RecentSearchDTO> getRecentMap(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        HashMap<String, RecentSearchDTO> result;
        if (obj.equals("defValue")) {
            result = new HashMap<>();
        } else {
            // The declared HashMap type makes Gson build a HashMap with RecentSearchDTO values.
            Type type = new TypeToken<HashMap<String,RecentSearchDTO>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    public void setCatList(String Tag, ArrayList<CategoryBean> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * A missing key gives an empty list. A malformed stored value makes Gson throw.
     */
    public ArrayList<CategoryBean> getCatList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<CategoryBean> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<CategoryBean>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    public void setSearchList(String Tag, ArrayList<SearchDTO> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * Same sentinel check and Gson parsing as the other list getters, for SearchDTO.
     */
    public ArrayList<SearchDTO> getSearchList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<SearchDTO> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<SearchDTO>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    public void setsubCatList(String Tag, ArrayList<SubCategoryBean> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * Returns SubCategoryBean entries parsed from the JSON array written by setsubCatList.
     */
    public ArrayList<SubCategoryBean> getsubCatList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<SubCategoryBean> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<SubCategoryBean>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }


    public void setfavList(String Tag, ArrayList<FavBean> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }

    /**
     * An empty list here can mean nothing was ever stored or an empty list was saved. Both read
     * back the same way.
     */
    public ArrayList<FavBean> getfavList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<FavBean> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<FavBean>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }

    /**
     * The key comes second and apply is used, as in setSpecificationList.
     */
    public void setLastviewListHas(HashMap<String, Lastviewed> lastList, String tag) {
        Gson gson = new Gson();
        String json = gson.toJson(lastList);
        prefsEditor.putString(tag, json);
        prefsEditor.apply();
    }

    /**
     * Reads the stored string twice, once to test whether it exists and once to parse it.
     */
    public HashMap<String, Lastviewed> getLastViewListHas(String tag) {
        HashMap<String, Lastviewed> result;
        if (myPrefs.getString(tag, "defValue").equals("defValue")) {
            result = new HashMap<>();
        } else {
            Gson gson = new Gson();
            String json = myPrefs.getString(tag, "");
            Type type = new TypeToken<HashMap<String,Lastviewed>>() {
            }.getType();
            result = gson.fromJson(json, type);
        }
        return result;
    }

    /**
     * List form of last-viewed entries, kept under its own key, separate from the map form handled
     * by setLastviewListHas.
     */
    public void setlastviewList(String Tag, ArrayList<Lastviewed> lst) {
        Gson gson = new Gson();
        String json = gson.toJson(lst);
        prefsEditor.putString(Tag, json);
        prefsEditor.commit();
    }


    public ArrayList<Lastviewed> getlastviewList(String Tag) {
        String obj = myPrefs.getString(Tag, "defValue");
        ArrayList<Lastviewed> result;
        if (obj.equals("defValue")) {
            result = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<Lastviewed>>() {
            }.getType();
            Gson gson = new Gson();
            result = gson.fromJson(obj, type);
        }
        return result;
    }


    /**
     * ctx is used only on the first call, to open the default preferences file. Later calls return
     * the existing instance and ignore their argument.
     */
    public static SharedPrefrence getInstance(Context ctx) {

        // myPrefs and prefsEditor are set only inside this branch, so they stay null until the
        // first call.
        if (myObj == null) {

            myObj = new SharedPrefrence();
            myPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            // The editor is created once and reused by every setter.
            prefsEditor = myPrefs.edit();
        }

        return myObj;
    }

    /**
     * Deletes only the named key and commits synchronously, leaving other keys untouched. After
     * removal, the getters fall back to their defaults, such as an empty list or "default".
     */
    public void clearPreferences(String key) {
        prefsEditor.remove(key);
        prefsEditor.commit();
    }
}
