package core.myorder.data;

/**
 * 催单接口的返回
 */
public class UrgeOrderData {

    private String code;
    private String msg;
    private UrgeOrder result;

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

    public UrgeOrder getResult() {
        return result;
    }

    public void setResult(UrgeOrder result) {
        this.result = result;
    }

    /**
     * 催单按钮：文字、颜色、提示语，canClick/show 为 1 时可点/显示
     */
    public static class UrgeOrder {

        private String content;
        private String color;
        private String tip;
        private int canClick;
        private int show;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getCanClick() {
            return canClick;
        }

        public void setCanClick(int canClick) {
            this.canClick = canClick;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
