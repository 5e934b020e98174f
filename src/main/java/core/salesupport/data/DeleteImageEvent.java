/*
 * An event that carries one int position, which is set by the constructor and read only through
 * getPosition.
 */
package core.salesupport.data;

/**
 * Description:  删除相关图片的消息事件
 */
public class DeleteImageEvent {
    private int position;

    public DeleteImageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
