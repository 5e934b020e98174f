package core.pay.nativepay.data;

public class QueryWXFreeSecretData {
}
