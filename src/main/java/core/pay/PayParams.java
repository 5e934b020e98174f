package core.pay;

public class PayParams {
}
