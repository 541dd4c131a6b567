package com.dorreria.lowcostplus.shopping.bean;

import java.io.Serializable;

/**
 * One slide of the home screen's banner slider. image is the picture's address, image_url the page a tap opens (empty for none). Every field defaults to "".
 */
public class BannerImageDTO implements Serializable{

	private String id="";
	private String image_name="";
	private String image="";
	private String image_url="";

	public void setId(String id) {
		this.id = id;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
