package pdj.csdj.model;

import java.util.List;

/**
 * 按坐标和业态查门店的请求参数
 */
public class GetStroreByConditionSend {

    private String coordType;
    private String address;
    private Double latitude;
    private Double longitude;
    private List<String> openJPIndustryName;

    public String getCoordType() {
        return coordType;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public List<String> getOpenJPIndustryName() {
        return openJPIndustryName;
    }

    public void setOpenJPIndustryName(List<String> openJPIndustryName) {
        this.openJPIndustryName = openJPIndustryName;
    }
}
