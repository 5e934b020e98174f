package pdj.msdj.data;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 点餐传入参数
 * 
 */
public class MsdjDcResult {

	/**
	 * body, checkDigit, command and sequenceID are all nullable and null until set.
	 */
	private MsdjDcBody body;
	private Long checkDigit;
	/**
	 * 取餐分类的的方法名
	 */
	private String command;
	private String sequenceID;
	/**
	 * Holds properties outside the declared fields. It counts in equals and hashCode.
	 */
	private java.util.Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public MsdjDcResult() {
	}

	/**
	 * 
	 * @return body
	 */
	/** You can use getter and setter to change Field */
	public MsdjDcBody getBody() {
		return body;
	}

	/**
	 * 
	 * @param body
	 */
	public void setBody(MsdjDcBody body) {

		this.body = body;
	}

	/**
	 * 
	 * @return checkDigit
	 */
	/** You can use getter and setter to change Field */
	public Long getCheckDigit() {
		return checkDigit;
	}

	/**
	 * 
	 * @param checkDigit
	 */
	public void setCheckDigit(Long checkDigit) {

		this.checkDigit = checkDigit;
	}

	/**
	 * 
	 * @return command
	 */
	/** You can use getter and setter to change Field */
	public String getCommand() {
		return command;
	}

	/**
	 * 
	 * @param command
	 */
	public void setCommand(String command) {

		this.command = command;
	}

	/**
	 * 
	 * @return sequenceID
	 */
	/** You can use getter and setter to change Field */
	public String getSequenceID() {
		return sequenceID;
	}

	/**
	 * 
	 * @param sequenceID
	 */
	public void setSequenceID(String sequenceID) {

		this.sequenceID = sequenceID;
	}

	@Override
	public String toString() {
		// Reflection output covers body through its own toString.
		return ToStringBuilder.reflectionToString(this);
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		// Putting an existing name replaces its earlier value.
		this.additionalProperties.put(name, value);
	}

	@Override
	public int hashCode() {
		// Includes body, so the result depends on MsdjDcBody's own hashCode. Changing body after
		// storing this object in a hash set changes its hash.
		return new HashCodeBuilder().append(body).append(checkDigit)
				.append(command).append(sequenceID)
				.append(additionalProperties).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof MsdjDcResult) == false) {
			return false;
		}
		MsdjDcResult rhs = ((MsdjDcResult) other);
		// Compares body through MsdjDcBody's own equals. Both sides null counts as equal.
		return new EqualsBuilder().append(body, rhs.body)
				.append(checkDigit, rhs.checkDigit)
				.append(command, rhs.command)
				.append(sequenceID, rhs.sequenceID)
				.append(additionalProperties, rhs.additionalProperties)
				.isEquals();
	}

}
