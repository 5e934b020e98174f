package core;

import android.content.Context;

/**
 * Posted when a settlement page closes: fromActivity is the page that opened it (its toString,
 * as SettlementDispatcher passes it) and type the settlement type.
 */
public class SettlementFrom {

    private String fromActivity;
    private int type;

    public SettlementFrom(String fromActivity, int type) {
        this.fromActivity = fromActivity;
        this.type = type;
    }

    public String getFromActivity() {
        return fromActivity;
    }

    public int getType() {
        return type;
    }

    /**
     * 单品（服务）结算，不经过购物车
     */
    public boolean isSingle() {
        return type == core.settlement.base.Settlement.SINGLE;
    }

    /**
     * Whether the settlement page was opened from this context.
     */
    public boolean isSelf(Context context) {
        return context != null && context.toString().equals(fromActivity);
    }
}
