/*
 * Top-level settlement result: cart id, two flags, server time and signature, a unique value, a
 * total money string, the nested Module sections and two Long amounts. Callers reach each section
 * through getModules and then the section getters on Module.
 */
package jd.data.bean;


public class SettlementDataResult {
	private String cartId;
	private boolean open;
	private String serverTime;
	/**
	 * Written by both setIsBook and setBook, so whichever ran last decides what isBook returns.
	 */
	private boolean book;
	private String unique;
	/**
	 * A String, while freightFee and manJianMoney are Long; nothing here converts between them or
	 * checks one against the others.
	 */
	private String totalMoney;
	private Module modules;
	private String serverSign;
	
	/**
	 * Boxed Long, so these stay null rather than 0 when unset; unboxing a null one throws
	 * NullPointerException.
	 */
	private Long freightFee;
	private Long manJianMoney;

	public SettlementDataResult() {
	}

	public Long getFreightFee() {
		return freightFee;
	}

	public void setFreightFee(Long freightFee) {
		this.freightFee = freightFee;
	}

	public Long getManJianMoney() {
		return manJianMoney;
	}

	public void setManJianMoney(Long manJianMoney) {
		this.manJianMoney = manJianMoney;
	}
	
	
	

	public void setIsBook(boolean book) {
		this.book = book;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public boolean isBook() {
		return book;
	}

	public void setBook(boolean book) {
		this.book = book;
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

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Module getModules() {
		return modules;
	}

	public void setModules(Module modules) {
		this.modules = modules;
	}

}
