package core.pay.nativepay;

public class JDPayHelper {
}
