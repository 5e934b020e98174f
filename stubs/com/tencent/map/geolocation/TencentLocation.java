// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocation: one fix
// as a location provider reports it. There is no location engine here; fixes only come from
// TencentLocationManager.deliver.
package com.tencent.map.geolocation;

import android.os.Bundle;

import java.util.List;

public interface TencentLocation {
	int ERROR_OK = 0;

	float getAccuracy();

	String getAddress();

	double getAltitude();

	Integer getAreaStat();

	float getBearing();

	String getCity();

	String getCityCode();

	String getDistrict();

	Bundle getExtra();

	double getLatitude();

	double getLongitude();

	String getName();

	String getNation();

	List<TencentPoi> getPoiList();

	String getProvider();

	String getProvince();

	float getSpeed();

	String getStreet();

	String getStreetNo();

	long getTime();

	String getTown();

	String getVillage();

	long getElapsedRealtime();

	int getGPSRssi();

	double getDirection();

	String getIndoorBuildingId();

	String getIndoorBuildingFloor();

	int getIndoorLocationType();

	int getCoordinateType();

	int isMockGps();
}
