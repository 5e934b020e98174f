package core.pay;

public class JSPay {
}
