/*
 * A parameter holder for a link that carries only a phone string.
 */
package core.salesupport.data.model;

public class HrefParams {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
