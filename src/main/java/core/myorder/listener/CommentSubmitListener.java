package core.myorder.listener;

/**
 * 评价页的任一输入（星级、标签、文字、商品赞踩）变化时通知页面更新提交按钮。
 * IsPointToPoint 为 true 表示星级变化，typechange 为 true 表示需要重新生成商品列表。
 */
public interface CommentSubmitListener {

    void SubmitListener(boolean IsPointToPoint, boolean typechange);
}
