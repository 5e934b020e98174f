package com.jd.mobiledd.sdk.message;

import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;

import java.io.Serializable;

/**
 * 一条聊天消息只在本地（数据库和界面）用的状态，不随报文发出。
 */
public class VerForDBorUi implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 0 文字、1 图片、2 链接、3 语音、4 订单/商品卡片 */
    public int chatMsgType;
    /** 1 已读 */
    public int msg_state;
    /** 1 成功、2 失败、4 发送中 */
    public int msg_send_state;
    public String localFilePath;
    /** 附件下载状态，3 为已下载 */
    public int downloadState;
    /** 界面直接读 iepGetProduct.body（商品名为空时再去请求），所以总有一个空的 */
    public IepGetProduct iepGetProduct = new IepGetProduct();

    {
        iepGetProduct.body = new IepGetProduct.Body();
    }
    public boolean isAudioPlaying;
}
