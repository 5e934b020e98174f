package main.search.data;

/**
 * Status codes and colors are kept as the strings received, so parse them before use.
 */
public class CarryCapacityStatus {
    public String status; // 0:正常 1:大促 2:过载 4:休息
    public String color; //黄色-#FFF214，红色-#FE4344，橙色-#EC6941，绿色-#9DEF3B，灰色-#808080，白色-#FFFFFF
    public String text; //文案内容
    public String msg;
}
