package core.pay.nativepay.data;

public class PayDescData {
}
