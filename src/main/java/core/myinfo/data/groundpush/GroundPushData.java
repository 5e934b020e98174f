package core.myinfo.data.groundpush;

import java.io.Serializable;

/**
 * 邀请有奖的基础信息: share text, the invite code and the activity pictures.
 */
public class GroundPushData implements Serializable {
    private String code;
    private String msg;
    private GroundPushInfo result;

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

    public GroundPushInfo getResult() {
        return result;
    }

    public void setResult(GroundPushInfo result) {
        this.result = result;
    }

    public static class GroundPushInfo implements Serializable {
        private ShareInfo shareInfo;
        private GroundCodeInfo groundCode;
        private CmsInfo cmsInfo;

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public GroundCodeInfo getGroundCode() {
            return groundCode;
        }

        public void setGroundCode(GroundCodeInfo groundCode) {
            this.groundCode = groundCode;
        }

        public CmsInfo getCmsInfo() {
            return cmsInfo;
        }

        public void setCmsInfo(CmsInfo cmsInfo) {
            this.cmsInfo = cmsInfo;
        }

        public static class ShareInfo implements Serializable {
            private String shareUrl;
            private String shareDetail;

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getShareDetail() {
                return shareDetail;
            }

            public void setShareDetail(String shareDetail) {
                this.shareDetail = shareDetail;
            }
        }

        public static class GroundCodeInfo implements Serializable {
            private String groundCode;
            private String mapCode;
            private String modifyMark;

            public String getGroundCode() {
                return groundCode;
            }

            public void setGroundCode(String groundCode) {
                this.groundCode = groundCode;
            }

            public String getMapCode() {
                return mapCode;
            }

            public void setMapCode(String mapCode) {
                this.mapCode = mapCode;
            }

            public String getModifyMark() {
                return modifyMark;
            }

            public void setModifyMark(String modifyMark) {
                this.modifyMark = modifyMark;
            }
        }

        public static class CmsInfo implements Serializable {
            private String topBannerUrl;
            private String activityRule;
            private String limitCondition;

            public String getTopBannerUrl() {
                return topBannerUrl;
            }

            public void setTopBannerUrl(String topBannerUrl) {
                this.topBannerUrl = topBannerUrl;
            }

            public String getActivityRule() {
                return activityRule;
            }

            public void setActivityRule(String activityRule) {
                this.activityRule = activityRule;
            }

            public String getLimitCondition() {
                return limitCondition;
            }

            public void setLimitCondition(String limitCondition) {
                this.limitCondition = limitCondition;
            }
        }
    }
}
