/*
 * Wraps a list of ArtistInfo entries; the list is null until set, and the setter keeps the
 * caller's list reference itself.
 */
package jd.data.common;


import java.util.List;

/**
 * 最上面结构data
 */
public class ArtistInfoResultData {
	private List<ArtistInfo> serviceArtistList;

	public ArtistInfoResultData() {
	}

	public List<ArtistInfo> getServiceArtistList() {
		return this.serviceArtistList;
	}

	public void setServiceArtistList(List<ArtistInfo> serviceArtistList) {
		this.serviceArtistList = serviceArtistList;
	}

}
