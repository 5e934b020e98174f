/*
 * A Serializable, read-only node of an after-sale progress log, holding a color type, title,
 * remark, operator and operation time.
 */
package core.salesupport.data.model;

import java.io.Serializable;

public class Log implements Serializable{
    /**
     * No check keeps type within the listed values, so any other int passes through unchanged.
     */
    private  int type;      //日志节点类型 type表示颜色，0灰色,1蓝色,2绿色,3橙色
    private String title;
    private String remark;
    private String operater;
    private String  operateTime;

    public String getOperater() {
        return operater;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }
}
