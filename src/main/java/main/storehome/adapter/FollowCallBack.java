/*
 * Callback that receives a single boolean follow state.
 */
package main.storehome.adapter;

public interface FollowCallBack {

    public void SetFollowValue(boolean flag);

}
