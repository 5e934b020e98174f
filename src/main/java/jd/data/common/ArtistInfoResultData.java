package jd.data.common;

import com.dodola.rocoo.Hack;

import java.util.List;

/**
 * 最上面结构data
 */
public class ArtistInfoResultData {
	/**
	 * Null until set, because no empty list is created by default. Check it before iterating.
	 */
	private List<ArtistInfo> serviceArtistList;

	public ArtistInfoResultData() {
		Class<Hack> hackClass = Hack.class;
	}

	public List<ArtistInfo> getServiceArtistList() {
		return this.serviceArtistList;
	}

	public void setServiceArtistList(List<ArtistInfo> serviceArtistList) {
		this.serviceArtistList = serviceArtistList;
	}

}
