/*
 * Gson maps push JSON onto this class; isTest stays true unless the payload clears it.
 */
package pdj.xgpush;


import java.util.List;

public class XGPushContentData {
    boolean isTest = true;
    String action;
    Object data;
    public List<String> supportVersion;

    public XGPushContentData() {
    }

}
