package core.myorder.uploadphoto.bean;

/**
 * 评价页里一张要上传的图片：本地路径、所在行与序号、上传进度、状态（0 待上传，1 已排队，2 失败，3 成功，4 读不出图片），
 * 上传成功后服务端给的地址，以及正在推进度条的任务。
 */
public class UploadImage {

    private String path;
    private int row;
    private int index;
    private int progress;
    private int state;
    private String result;
    private Runnable runnable;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
