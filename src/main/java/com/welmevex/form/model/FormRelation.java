/*
 * Plain bean linking a virtuality form id to an entity form id, plus isMainForm and position ints.
 * FormRelationAction fills it from request parameters, and FormRelationService stores it and looks
 * it up by id or by the pair of form ids.
 */
package com.welmevex.form.model;

public class FormRelation {

	 private  String id;
     private String  virtualityFormId;
     private String entityFormId;
     private int  isMainForm;
     private int position;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVirtualityFormId() {
		return virtualityFormId;
	}
	public void setVirtualityFormId(String virtualityFormId) {
		this.virtualityFormId = virtualityFormId;
	}
	public String getEntityFormId() {
		return entityFormId;
	}
	public void setEntityFormId(String entityFormId) {
		this.entityFormId = entityFormId;
	}
	public int getIsMainForm() {
		return isMainForm;
	}
	public void setIsMainForm(int isMainForm) {
		this.isMainForm = isMainForm;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
     
   
}
