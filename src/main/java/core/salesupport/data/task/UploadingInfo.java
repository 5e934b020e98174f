package core.salesupport.data.task;

/**
 * 一张待上传图片：本地路径、上传状态（0 等待，1 上传中，2 失败，3 已上传）、上传后的地址，以及是否已被用户撤下。
 */
public class UploadingInfo {

    private String path;
    private int state;
    private String result;
    private boolean cancel;

    public UploadingInfo(String path, int state) {
        this.path = path;
        this.state = state;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
