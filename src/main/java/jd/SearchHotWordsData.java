package jd;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

public class SearchHotWordsData implements Serializable {

    private String code;
    private String msg;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private List<HotWordVOList> hotWordVOList;

        public List<HotWordVOList> getHotWordVOList() {
            return hotWordVOList;
        }

        public void setHotWordVOList(List<HotWordVOList> hotWordVOList) {
            this.hotWordVOList = hotWordVOList;
        }
    }

    public static class HotWordVOList implements Serializable {
        private String hotWords;
        private String to;
        private String params;
        private String userAction;

        public String getHotWords() {
            return hotWords;
        }

        public void setHotWords(String hotWords) {
            this.hotWords = hotWords;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUserAction() {
            return userAction;
        }

        public void setUserAction(String userAction) {
            this.userAction = userAction;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HotWordVOList)) {
                return false;
            }
            HotWordVOList other = (HotWordVOList) o;
            return TextUtils.equals(hotWords, other.hotWords) && TextUtils.equals(to, other.to)
                    && TextUtils.equals(params, other.params);
        }
        
        @Override
        public int hashCode() {
            return hotWords == null ? 0 : hotWords.hashCode();
        }
    }
}
