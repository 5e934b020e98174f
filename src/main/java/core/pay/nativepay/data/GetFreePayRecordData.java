package core.pay.nativepay.data;

public class GetFreePayRecordData {
}
