/*
 * Single-method callback that passes a mobile number string to check.
 */
package core.settlement.base;

public interface ElemeCheckMobileListener {
    void checkMobile(String mobile);
}
