/*
 * Holds one product review, with each value kept as text.
 */
package com.dorreria.lowcostplus.shopping.bean;

/**
 * One review of a product. rating is the star value as text, e.g. "4.0". Every field defaults to "".
 */
public class RatingDTO{

	/**
	 * id, product_id, sku, email and title have setters but no getters, so nothing shown here
	 * reads them back.
	 */
	private String id="";
	private String product_id="";
	private String sku="";
	private String name="";
	private String email="";
	private String title="";
	private String review_text="";
	/**
	 * A string, not a number; readers must parse it themselves, and an unset value stays "", which
	 * does not parse as a float.
	 */
	private String rating="";

	public void setId(String id) {
		this.id = id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReview_text() {
		return review_text;
	}

	public void setReview_text(String review_text) {
		this.review_text = review_text;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
