package core.myorder.uploadphoto.bean;

import java.util.ArrayList;

/**
 * 选图页选好的图片路径，经 EventBus 发给要这些图片的页面；position 是发起选图的那一行（或格子）。
 */
public class ImagePathList {

    private ArrayList<String> paths;
    private int position;

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
