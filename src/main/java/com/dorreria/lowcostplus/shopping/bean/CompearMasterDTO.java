/*
 * Serializable holder for four lists of CompearBean, one for each store named in the field names.
 * Each list starts as an empty ArrayList, so a getter returns null only after its setter has been
 * given null. Getters return the live list and setters replace the reference, so a caller that
 * adds to a returned list changes this object.
 */
package com.dorreria.lowcostplus.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CompearMasterDTO implements Serializable{
	ArrayList<CompearBean> bestbuyList=new ArrayList<CompearBean>();
	ArrayList<CompearBean> amezonList=new ArrayList<CompearBean>();
	ArrayList<CompearBean> wallmartList=new ArrayList<CompearBean>();
	ArrayList<CompearBean> ebayList=new ArrayList<CompearBean>();
	public ArrayList<CompearBean> getBestbuyList() {
		return bestbuyList;
	}
	public void setBestbuyList(ArrayList<CompearBean> bestbuyList) {
		this.bestbuyList = bestbuyList;
	}
	public ArrayList<CompearBean> getAmezonList() {
		return amezonList;
	}
	public void setAmezonList(ArrayList<CompearBean> amezonList) {
		this.amezonList = amezonList;
	}
	public ArrayList<CompearBean> getWallmartList() {
		return wallmartList;
	}
	public void setWallmartList(ArrayList<CompearBean> wallmartList) {
		this.wallmartList = wallmartList;
	}
	public ArrayList<CompearBean> getEbayList() {
		return ebayList;
	}
	public void setEbayList(ArrayList<CompearBean> ebayList) {
		this.ebayList = ebayList;
	}
	
	
	

}
