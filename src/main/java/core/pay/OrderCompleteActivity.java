package core.pay;

public class OrderCompleteActivity {
}
