/*
 * Serializable search result with nine String fields, all defaulting to "". Unlike the other
 * product beans, its fields have no access modifier, so code in the same package can read and
 * write them directly, bypassing the accessors. Its full constructor uses its own order: id, name,
 * SKU, image, large image, price, category, sub-category, status.
 */
package com.dorreria.lowcostplus.shopping.bean;

import java.io.Serializable;

public class SearchDTO implements Serializable{
	String product_id="";
	String product_name="";
	String SKU="";
	String product_img="";
	String large_img="";
	String product_price="";
	String Cat="";
	String sub_cat="";
	/**
	 * Status string from the search result; it defaults to "" and this class attaches no meaning
	 * to its values.
	 */
	String status="";
	
	
	public SearchDTO(){}
	
	
	
	/**
	 * This order differs from the other product beans, where price comes before image and SKU;
	 * since every parameter is a String, mixing up the orders still compiles.
	 */
	public SearchDTO(String product_id, String product_name, String sKU,
			String product_img, String large_img, String product_price,
			String cat, String sub_cat, String status) {
		super();
		this.product_id = product_id;
		this.product_name = product_name;
		SKU = sKU;
		this.product_img = product_img;
		this.large_img = large_img;
		this.product_price = product_price;
		Cat = cat;
		this.sub_cat = sub_cat;
		this.status = status;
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
	public String getSKU() {
		return SKU;
	}
	public void setSKU(String sKU) {
		SKU = sKU;
	}
	public String getProduct_img() {
		return product_img;
	}
	public void setProduct_img(String product_img) {
		this.product_img = product_img;
	}
	public String getLarge_img() {
		return large_img;
	}
	public void setLarge_img(String large_img) {
		this.large_img = large_img;
	}
	public String getProduct_price() {
		return product_price;
	}
	public void setProduct_price(String product_price) {
		this.product_price = product_price;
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



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
