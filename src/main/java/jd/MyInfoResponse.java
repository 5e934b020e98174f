package jd;

/**
 * Answer of a "my info" request of MyInfoTrasfer: onSuccess gets the result code of the reply
 * ("0" when the data was stored).
 */
public interface MyInfoResponse {
    void onSuccess(String result);
}
