package jd.net.newnet;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

/**
 * A request for the OkHttp-based request manager (PDJRequestManagerNew).
 */
public class JDStringRequestNew extends JDStringRequest {

    public JDStringRequestNew(RequestEntity requestEntity, JDListener<String> listener, JDErrorListener errorListener) {
        super(requestEntity, listener, errorListener);
    }
}
