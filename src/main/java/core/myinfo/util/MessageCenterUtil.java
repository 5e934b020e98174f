package core.myinfo.util;

import com.weltetia.pdj.core.R;

import core.myinfo.data.MsgEnterListResult;
import core.myinfo.data.uimode.MyInfoMsgItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jd.app.JDApplication;

/**
 * 消息中心的条目: the chat entry (到家客服, type 10) always comes first, then one entry per message
 * type of the server list.
 */
public class MessageCenterUtil {
    public static final int MSG_TYPE_DD = 10;

    public static List<MyInfoMsgItem> convertList(MsgEnterListResult result) {
        List<MyInfoMsgItem> items = new ArrayList<MyInfoMsgItem>();
        items.add(new MyInfoMsgItem(MSG_TYPE_DD, "到家客服",
                JDApplication.getInstance().getString(R.string.msg_service_chat_tip), null));
        if (result != null && "0".equals(result.getCode()) && result.getResult() != null) {
            for (MsgEnterListResult.MsgEnterItem entry : result.getResult()) {
                if (entry != null) {
                    items.add(new MyInfoMsgItem(entry.getMsgType(), entry.getTitle(), entry.getContent(), entry.getTime()));
                }
            }
        }
        return items;
    }

    /** Removes every entry but the chat entry (used when messages are switched off). */
    public static void deleteItemsExcepDD(List<MyInfoMsgItem> items) {
        if (items == null) {
            return;
        }
        Iterator<MyInfoMsgItem> it = items.iterator();
        while (it.hasNext()) {
            MyInfoMsgItem item = it.next();
            if (item == null || item.getMsgType() != MSG_TYPE_DD) {
                it.remove();
            }
        }
    }
}
