package main.csdj.model.storehome;

/**
 * 门店评论页面配置信息（页面只判断是否下发）
 */
public class StoreCommentConfig {
}
