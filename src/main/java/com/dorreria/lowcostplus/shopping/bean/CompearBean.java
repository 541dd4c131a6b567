package com.dorreria.lowcostplus.shopping.bean;

import java.io.Serializable;

/**
 * One store's offer for a product. price is the store's own text, e.g. "$1,299.99". Every field defaults to "".
 */
public class CompearBean implements Serializable{

	private String name="";
	private String price="";
	private String url="";
	private String logo="";

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
