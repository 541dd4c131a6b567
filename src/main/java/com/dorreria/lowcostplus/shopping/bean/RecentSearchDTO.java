package com.dorreria.lowcostplus.shopping.bean;

/**
 * One recent search: the text searched for and when, in milliseconds since the epoch.
 */
public class RecentSearchDTO {

	private String name="";
	private long timestamp=0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
