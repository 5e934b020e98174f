/*
 * Groups what is needed to create a flash-sale order: address, fee info, the flash-sale item list,
 * payment options, and unique and server-sign strings. All fields start null and are filled
 * through setters.
 */
package jd.data;


/**
 * 秒杀结算创建订单
 */
public class KillOrderContent {
	private AddressVO addressVO;
	/**
	 * The field and its accessors are named feeDTO while the type is FeeVO, so callers use
	 * getFeeDTO and setFeeDTO.
	 */
	private FeeVO feeDTO;
	private SecKillDTO secKillDTO;
	/**
	 * Typed as PaymentBean, not the PaymentBeanForWaiMai used by the takeaway order holders.
	 */
	private PaymentBean paymentDTO;
	private String unique;
	private String serverSign;

	public KillOrderContent() {
	}

	public FeeVO getFeeDTO() {
		return feeDTO;
	}

	public void setFeeDTO(FeeVO feeDTO) {
		this.feeDTO = feeDTO;
	}

	public AddressVO getAddressVO() {
		return addressVO;
	}

	public void setAddressVO(AddressVO addressVO) {
		this.addressVO = addressVO;
	}

	public SecKillDTO getSecKillDTO() {
		return secKillDTO;
	}

	public void setSecKillDTO(SecKillDTO secKillDTO) {
		this.secKillDTO = secKillDTO;
	}

	public PaymentBean getPaymentDTO() {
		return paymentDTO;
	}

	public void setPaymentDTO(PaymentBean paymentDTO) {
		this.paymentDTO = paymentDTO;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public String getServerSign() {
		return serverSign;
	}

	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}

}
