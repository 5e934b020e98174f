/*
 * Carries store follow states: map holds a follow flag per store id, map2 a changed flag per store
 * id, and lastStoreId, lastAttention and changed describe the most recent update. The
 * three-argument constructor seeds both maps for one store, and the getters return false for ids
 * never stored.
 */
package main.search.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注店铺事件eventBus的bean
 */
public class AttentionEvent {
    private String lastStoreId;
    //是否关注最后一次点击的门店 需要当“部分搜索界面”位于当前页时才可信
    private boolean lastAttention = false;
    //是否有关注状态有变动，适用于 用户跳转“关注页” 取关后返回 该页面则即时刷新列表
    private boolean changed = false;
    /**
     * Public, so callers can reassign them; each put and get method checks for null before use.
     */
    public Map<String, Boolean> map, map2;

    public AttentionEvent() {
        map = new HashMap<>();
        map2 = new HashMap<>();
    }

    /**
     * @param lastStoreId   当前店铺id
     * @param isAttention   是否关注最后一次点击的门店,适用于当前页
     * @param changedStatus 状态切换（埋点后通知列表刷新）
     */
    public AttentionEvent(String lastStoreId, boolean isAttention, boolean changedStatus) {
        this.lastStoreId = lastStoreId;
        this.lastAttention = isAttention;
        this.changed = changedStatus;
        // These fields have no initializers and are still null at this point, so both maps are
        // always created here.
        if (map == null)
            map = new HashMap<>();
        if (map2 == null)
            map2 = new HashMap<>();
        map.put(lastStoreId, isAttention);
        map2.put(lastStoreId, changedStatus);
    }

    public void putAttention(String storeId, boolean attention) {
        if (map == null)
            map = new HashMap<>();
        // Records the store as the last one, but lastAttention keeps its earlier value.
        this.lastStoreId = storeId;
        map.put(storeId, attention);
    }

    public boolean getAttention(String storeId) {
        // Unboxes the stored Boolean; an id that is absent or mapped to null gives false.
        return (map != null && map.get(storeId) != null) ? map.get(storeId) : false;
    }

    public void putStatus(String storeId, boolean attention) {
        if (map2 == null)
            map2 = new HashMap<>();
        // Unlike putAttention, this updates the event-wide changed flag and leaves lastStoreId
        // alone.
        this.changed = attention;
        map2.put(storeId, attention);
    }

    public boolean getStatus(String storeId) {
        return (map2 != null && map2.get(storeId) != null) ? map2.get(storeId) : false;
    }

    public String getLastStoreId() {
        return lastStoreId;
    }

    public void setLastStoreId(String lastStoreId) {
        this.lastStoreId = lastStoreId;
    }

    public boolean getLastAttention() {
        return lastAttention;
    }

    public void setLastAttention(boolean lastAttention) {
        this.lastAttention = lastAttention;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
