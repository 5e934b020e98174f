package core.pay.nativepay.data;

public class InitCashierRespData {
}
