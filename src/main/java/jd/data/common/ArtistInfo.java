/*
 * Serializable record for one artist entry, with nine string attributes and one selection flag.
 * Every attribute is kept as text, including age, seniority and service times, so no numeric
 * parsing or range check happens here. The selection flag is the only field given a value at
 * construction, starting false. It is read through isSelected() and written through
 * setIsSelected().
 */
package jd.data.common;


import java.io.Serializable;

/**
 * 服务店铺信息
 */
public class ArtistInfo implements Serializable {
	private String artistAge;
	private String artistName;
	private String artistId;
	private String artistSeniority;// 驻场年限
	private String artistIcon;
	private String artistServiceTimes;
	private String artistDesc;
	private String isRecommend;
	private String artistSex;
	private boolean isSelected = false;

	public ArtistInfo() {
	}

	public String getArtistAge() {
		return artistAge;
	}

	public void setArtistAge(String artistAge) {
		this.artistAge = artistAge;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getArtistSeniority() {
		return artistSeniority;
	}

	public void setArtistSeniority(String artistSeniority) {
		this.artistSeniority = artistSeniority;
	}

	public String getArtistIcon() {
		return artistIcon;
	}

	public void setArtistIcon(String artistIcon) {
		this.artistIcon = artistIcon;
	}

	public String getArtistServiceTimes() {
		return artistServiceTimes;
	}

	public void setArtistServiceTimes(String artistServiceTimes) {
		this.artistServiceTimes = artistServiceTimes;
	}

	public String getArtistDesc() {
		return artistDesc;
	}

	public void setArtistDesc(String artistDesc) {
		this.artistDesc = artistDesc;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getArtistSex() {
		return artistSex;
	}

	public void setArtistSex(String artistSex) {
		this.artistSex = artistSex;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
