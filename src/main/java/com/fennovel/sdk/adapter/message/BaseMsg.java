/*
 * Base chat message model: a type code and a flag for the avatar side.
 */
package com.fennovel.sdk.adapter.message;

public class BaseMsg {
    public int type = -1;      //标识 消息的类型
    public boolean isLeft;     //标识 头像在左还是在右
    public BaseMsg() {
    }
    public BaseMsg(int type, boolean isLeft) {
        this.type = type;
        this.isLeft = isLeft;
    }
}
