/*
 * Models a mail-code activity response: a code, a message and a success flag wrapping one
 * QrAndBarCodeInfo result that holds tip texts and image addresses for display. The outer fields
 * and the inner result are filled independently through setters. Nothing ties code or success to
 * whether result has been set.
 */
package jd;

import java.util.List;

/**
 * 邮寄码活动信息
 */

public class QRCodeData {

    /**
     * code : 0
     * msg : 成功
     * success : true
     * result : QrAndBarCodeInfo
     */

    private String code;
    private String msg;
    private boolean success;
    /**
     * The response payload, which stays null until setResult is called.
     */
    private QrAndBarCodeInfo result;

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

    public QrAndBarCodeInfo getResult() {
        return result;
    }

    public void setResult(QrAndBarCodeInfo result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance holds a reference to a QRCodeData. It must be
     * created through one, as in data.new QrAndBarCodeInfo(...).
     */
    public class QrAndBarCodeInfo {
        /**
         * topTip : 即以活动时商品价格邮寄
         * midTip : 特权码：8888888888888888(仅限一人使用）
         * qrCodeUrl : 图片地址
         * barCodeUrl : 条形码地址
         * bottomTip:
         * logoUrlList
         */

        private String topTip;
        private String midTip;
        private String qrCodeUrl;
        private  String barCodeUrl;
        private String bottomTip;

        private List<String> logoUrlList;

        public String getBottomTip() {
            return bottomTip;
        }

        public void setBottomTip(String bottomTip) {
            this.bottomTip = bottomTip;
        }

        public List<String> getLogoUrlList() {
            return logoUrlList;
        }

        public void setLogoUrlList(List<String> logoUrlList) {
            this.logoUrlList = logoUrlList;
        }

        /**
         * Sets only the two tips and the two code image addresses. bottomTip and logoUrlList stay
         * null until their setters run, and the class has no no-argument constructor.
         */
        public QrAndBarCodeInfo(String argTopTip, String argMidTip ,String argQrCodeUrl,String argBarCodeUrl )
        {
          this.topTip = argTopTip;
            this.midTip = argMidTip;
            this.qrCodeUrl = argQrCodeUrl;
            this.barCodeUrl = argBarCodeUrl;
        }
        public String getTopTip() {
            return topTip;
        }

        public void setTopTip(String topTip) {
            this.topTip = topTip;
        }

        public String getMidTip() {
            return midTip;
        }

        public void setMidTip(String midTip) {
            this.midTip = midTip;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getBarCodeUrl() {
            return barCodeUrl;
        }

        public void setBarCodeUrl(String barCodeUrl) {
            this.barCodeUrl = barCodeUrl;
        }
    }
}
