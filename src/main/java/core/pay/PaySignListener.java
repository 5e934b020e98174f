package core.pay;

public interface PaySignListener {
}
