package com.dorreria.lowcostplus.shopping.bean;

/**
 * One subcategory; cat_id is the category it belongs to. Every field defaults to "".
 */
public class SubCategoryBean{

	private String id="";
	private String cat_id="";
	private String sub_cat_name="";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getSub_cat_name() {
		return sub_cat_name;
	}

	public void setSub_cat_name(String sub_cat_name) {
		this.sub_cat_name = sub_cat_name;
	}
}
