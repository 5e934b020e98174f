package jd;

import java.io.Serializable;
import java.util.List;

public class MyModuleResult implements Serializable {

    private String code;
    private String msg;
    private ModuleInfoResp result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ModuleInfoResp getResult() {
        return result;
    }

    public void setResult(ModuleInfoResp result) {
        this.result = result;
    }

    public static class ModuleInfoResp implements Serializable {
        private List<ChannelFloorVO> channelFloorList;
        private List<MyInfoItem2> userModuleList;

        public List<ChannelFloorVO> getChannelFloorList() {
            return channelFloorList;
        }

        public void setChannelFloorList(List<ChannelFloorVO> channelFloorList) {
            this.channelFloorList = channelFloorList;
        }

        public List<MyInfoItem2> getUserModuleList() {
            return userModuleList;
        }

        public void setUserModuleList(List<MyInfoItem2> userModuleList) {
            this.userModuleList = userModuleList;
        }

        public static class ChannelFloorVO implements Serializable {
            private List<StoreBanner> bannerFloorItemList;

            public List<StoreBanner> getBannerFloorItemList() {
                return bannerFloorItemList;
            }

            public void setBannerFloorItemList(List<StoreBanner> bannerFloorItemList) {
                this.bannerFloorItemList = bannerFloorItemList;
            }
        }
    }
}
