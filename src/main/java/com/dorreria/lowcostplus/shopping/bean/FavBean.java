/*
 * Serializable product record with ten String fields, including the price, which is kept as text.
 * Every field starts as "", so the no-arg constructor gives empty strings rather than nulls. The
 * full constructor takes its arguments in declaration order: id, name, price, image, SKU,
 * wallmart, ebay, large image, category, sub-category. Because all arguments are Strings, swapping
 * two of them still compiles, so callers must keep this order. SKU and Cat are assigned without
 * "this." because the parameters differ from the fields only in letter case.
 */
package com.dorreria.lowcostplus.shopping.bean;

import java.io.Serializable;

public class FavBean implements Serializable{
	
	private String product_id="";
	private String product_name="";
	private String product_price="";
	private String product_img="";
	private String SKU="";
	private String wallmart="";
	private String ebay="";
	private String large_img="";
	private String Cat="";
	private String sub_cat="";
	
	/**
	 * Leaves every field as "", for callers that fill the record through its setters.
	 */
	public FavBean(){}
	
	public FavBean(String product_id, String product_name,
			String product_price, String product_img, String sKU,
			String wallmart, String ebay, String large_img, String cat,
			String sub_cat) {
		super();
		this.product_id = product_id;
		this.product_name = product_name;
		this.product_price = product_price;
		this.product_img = product_img;
		// The parameter is sKU and the field is SKU, so this assignment reaches the field and not
		// the parameter.
		SKU = sKU;
		this.wallmart = wallmart;
		this.ebay = ebay;
		this.large_img = large_img;
		Cat = cat;
		this.sub_cat = sub_cat;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getProduct_img() {
		return product_img;
	}

	public void setProduct_img(String product_img) {
		this.product_img = product_img;
	}

	public String getSKU() {
		return SKU;
	}

	public void setSKU(String sKU) {
		SKU = sKU;
	}

	public String getWallmart() {
		return wallmart;
	}

	public void setWallmart(String wallmart) {
		this.wallmart = wallmart;
	}

	public String getEbay() {
		return ebay;
	}

	public void setEbay(String ebay) {
		this.ebay = ebay;
	}

	public String getLarge_img() {
		return large_img;
	}

	public void setLarge_img(String large_img) {
		this.large_img = large_img;
	}

	public String getCat() {
		return Cat;
	}

	public void setCat(String cat) {
		Cat = cat;
	}

	public String getSub_cat() {
		return sub_cat;
	}

	public void setSub_cat(String sub_cat) {
		this.sub_cat = sub_cat;
	}
	
	

}
