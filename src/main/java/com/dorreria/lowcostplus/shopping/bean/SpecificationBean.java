/*
 * Holds a product's specification, with every measure and attribute kept as text as received.
 */
package com.dorreria.lowcostplus.shopping.bean;

/**
 * A product's specification. shortDescription may hold HTML. Every field defaults to "".
 */
public class SpecificationBean{

	/**
	 * id and sku are set-only; every other field has a getter.
	 */
	private String id="";
	private String shortDescription="";
	/**
	 * Height, weight and width are kept as received, with no units added or numbers parsed, so any
	 * unit text is whatever the source gave.
	 */
	private String height="";
	private String weight="";
	private String width="";
	private String color="";
	private String modelno="";
	/**
	 * The field name is used as it stands, in both its getter and setter.
	 */
	private String condiction="";
	private String sku="";

	public void setId(String id) {
		this.id = id;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getModelno() {
		return modelno;
	}

	public void setModelno(String modelno) {
		this.modelno = modelno;
	}

	public String getCondiction() {
		return condiction;
	}

	public void setCondiction(String condiction) {
		this.condiction = condiction;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}
}
