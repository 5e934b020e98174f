/*
 * Holds a list of license image strings, which stays null until the setter stores one.
 */
package main.msdj.data;

import java.util.ArrayList;

public class RestaurantItem {
    private ArrayList<String> licenseImgList;

    public ArrayList<String> getLicenseImgList() {
        return licenseImgList;
    }

    public void setLicenseImgList(ArrayList<String> licenseImgList) {
        this.licenseImgList = licenseImgList;
    }
}
