/*
 * Serializable holder of one item's fields, all kept as strings, including praiseNum and
 * prsStatus, with a plain getter and setter for each. No serialVersionUID is declared, so Java
 * serialization derives one from the class structure, and adding or changing fields changes that
 * value.
 */
package com.obtevan.teacher.notework;

import java.io.Serializable;

public class BeautifulClassInfo implements Serializable{

	/**
	 * The fields are package-private, so classes in this package can read and set them directly
	 * without the accessors.
	 */
	String fileType;
	String greatId;
	String praiseNum;
	String memId;
	String imageUrl;
	String name;
	String prsStatus;
	String headPic;
	String funDesc;
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getGreatId() {
		return greatId;
	}
	public void setGreatId(String greatId) {
		this.greatId = greatId;
	}
	public String getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getMemId() {
		return memId;
	}
	public void setMemId(String memId) {
		this.memId = memId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrsStatus() {
		return prsStatus;
	}
	public void setPrsStatus(String prsStatus) {
		this.prsStatus = prsStatus;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getFunDesc() {
		return funDesc;
	}
	public void setFunDesc(String funDesc) {
		this.funDesc = funDesc;
	}
}
