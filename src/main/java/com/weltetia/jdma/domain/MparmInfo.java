package com.weltetia.jdma.domain;

import com.dodola.rocoo.Hack;

public class MparmInfo {
	public String mAdk;
	public String mUtmSource;
	public String mUtmMedium;
	public String mUtmTerm;
	public String mUtmCampain;
	public String mAds;
	public String mUtmTime = "";

	public MparmInfo() {
		Class<Hack> c = Hack.class;
	}
}
