package jd.wjlogin_sdk.model;

/**
 * 应答包头（31 字节）：长度、uid、分区、序号、客户端 IP、命令字、子命令字、appid、版本、结果。
 */
public class MessageHeader {

	private short len;

	private long uid;

	private int partition;

	private int seq;

	private int clientIp;

	private short cmd;

	private short subCmd;

	private short appId;

	private short version;

	private byte status;

	public short getLen() {
		return len;
	}

	public void setLen(short len) {
		this.len = len;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getPartition() {
		return partition;
	}

	public void setPartition(int partition) {
		this.partition = partition;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getClientIp() {
		return clientIp;
	}

	public void setClientIp(int clientIp) {
		this.clientIp = clientIp;
	}

	public short getCmd() {
		return cmd;
	}

	public void setCmd(short cmd) {
		this.cmd = cmd;
	}

	public short getSubCmd() {
		return subCmd;
	}

	public void setSubCmd(short subCmd) {
		this.subCmd = subCmd;
	}

	public short getAppId() {
		return appId;
	}

	public void setAppId(short appId) {
		this.appId = appId;
	}

	public short getVersion() {
		return version;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}
}
