/*
 * Decodes a response packet held in a byte array. The constructor wraps the bytes in a
 * BufferManager, getMessageHeader reads the fixed header fields, and getTLV reads the remaining
 * tagged entries into one TLV object. Both methods read from the same buffer cursor, so
 * getMessageHeader must be called first and only once, and getTLV then starts right after the
 * header. Each tag decides which fields follow it, so the read order in every case must match the
 * packet layout exactly.
 */
package jd.wjlogin_sdk.common;


import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.tlvtype.TLV;
import jd.wjlogin_sdk.tlvtype.tlv_0x10;
import jd.wjlogin_sdk.tlvtype.tlv_0x11;
import jd.wjlogin_sdk.tlvtype.tlv_0x15;
import jd.wjlogin_sdk.tlvtype.tlv_0x17;
import jd.wjlogin_sdk.tlvtype.tlv_0x1b;
import jd.wjlogin_sdk.tlvtype.tlv_0x1d;
import jd.wjlogin_sdk.tlvtype.tlv_0x1e;
import jd.wjlogin_sdk.tlvtype.tlv_0x22;
import jd.wjlogin_sdk.tlvtype.tlv_0x23;
import jd.wjlogin_sdk.tlvtype.tlv_0x24;
import jd.wjlogin_sdk.tlvtype.tlv_0x26;
import jd.wjlogin_sdk.tlvtype.tlv_0x3;
import jd.wjlogin_sdk.tlvtype.tlv_0x32;
import jd.wjlogin_sdk.tlvtype.tlv_0xa;
import jd.wjlogin_sdk.tlvtype.tlv_0xe;
import jd.wjlogin_sdk.tlvtype.tlv_0xf;
import jd.wjlogin_sdk.util.Base64Util;
import jd.wjlogin_sdk.util.BufferManager;
import jd.wjlogin_sdk.util.ByteUtil;

/**
 * 应答消息解析器，解析消息头及包体中的 TLV 数据
 */
public class MessageDecoder {

    /**
     * 请求响应包解析器
     */
    private BufferManager bufferManager;
    /**
     * Holds the header from the latest getMessageHeader call; each call builds a new one from
     * whatever bytes come next in the buffer.
     */
    private MessageHeader messageHeader;

    public MessageDecoder(byte[] bytes) {
        bufferManager = new BufferManager(bytes);
        // Called once, before getMessageHeader or getTLV read anything.
        bufferManager.flip();
    }

    /**
     * 该方法是获取相应报文
     *
     * @return MessageHeader
     * @see MessageHeader
     */
    public MessageHeader getMessageHeader() {
        // Fields are read strictly in sequence: short len, long uid, int partition, seq and
        // clientIp, then short cmd, subCmd, appId and version, then a byte status; swapping any
        // two reads shifts every later value.
        messageHeader = new MessageHeader();
        messageHeader.setLen(bufferManager.getBufferShort());
        messageHeader.setUid(bufferManager.getBufferLong());
        messageHeader.setPartition(bufferManager.getBufferInt());
        messageHeader.setSeq(bufferManager.getBufferInt());
        messageHeader.setClientIp(bufferManager.getBufferInt());
        messageHeader.setCmd(bufferManager.getBufferShort());
        messageHeader.setSubCmd(bufferManager.getBufferShort());
        messageHeader.setAppId(bufferManager.getBufferShort());
        messageHeader.setVersion(bufferManager.getBufferShort());
        messageHeader.setStatus(bufferManager.getBufferByte());
        return messageHeader;
    }

    /**
     * 该方法是获取响应包体中的数据
     *
     * @return tlv
     * @see TLV
     */
    public TLV getTLV() throws Exception {
        TLV tlv = new TLV();

        // The limit is taken once, and the loop stops when the position reaches it, so a body with
        // no bytes after the header returns an empty TLV.
        int limit = bufferManager.getLimit();
        int nowPostion = bufferManager.getNowPostion();
        while (nowPostion < limit) {
            short tag = bufferManager.getBufferShort();
            // There is no default branch: an unknown tag consumes only its own short, and the
            // bytes after it are then read as a new tag.
            switch (tag) {

                case 0x3:
                    // Cases 0x3, 0xe, 0xf, 0x15, 0x1b, 0x1d and 0x22 read and discard one short
                    // after the tag before their fields; all other cases read their field straight
                    // away.
                    bufferManager.getBufferShort();
                    tlv_0x3 t3 = new tlv_0x3();
                    t3.setwErrorVer(bufferManager.getBufferShort());
                    t3.setwErrorCode(bufferManager.getBufferShort());
                    t3.setStError(bufferManager.getBufferString());
                    t3.setStUError(bufferManager.getBufferString());
                    tlv.setTlv0x3(t3);
                    break;

                case 0xa:
                    tlv_0xa t10 = new tlv_0xa();
                    byte[] bys = bufferManager.getBufferBytes();
                    // A2 is stored as text made by Base64Util.encodeUrl from the raw bytes, not as
                    // the bytes themselves.
                    t10.setA2(Base64Util.encodeUrl(bys));
                    tlv.setTlv0xa(t10);
                    break;

                case 0xe:
                    bufferManager.getBufferShort();
                    tlv_0xe t14 = new tlv_0xe();
                    t14.setDwChangeTime(bufferManager.getBufferInt());
                    t14.setDwExpireTime(bufferManager.getBufferInt());
                    tlv.setTlv0xe(t14);
                    break;

                case 0xf:

                    bufferManager.getBufferShort();
                    tlv_0xf t15 = new tlv_0xf();
                    t15.setStEncryptKey(bufferManager.getBufferString());
                    t15.setsPicData(bufferManager.getBufferBytes());
                    tlv.setTlv0xf(t15);
                    break;

                case 0x10:
                    tlv_0x10 t16 = new tlv_0x10();
                    byte[] pBytes = bufferManager.getBufferBytes();
                    t16.setPin(ByteUtil.parseByte2HexStr(pBytes));
                    tlv.setTlv0x10(t16);
                    break;

                case 0x11:
                    tlv_0x11 t17 = new tlv_0x11();
                    byte[] bt = bufferManager.getBufferBytes();
                    // Unlike 0xa and 0x10, the token keeps the raw bytes with no text conversion.
                    t17.setToken(bt);
                    tlv.setTlv0x11(t17);
                    break;

                case 0x15:
                    bufferManager.getBufferShort();
                    tlv_0x15 t21 = new tlv_0x15();
                    t21.setDwLimitTime(bufferManager.getBufferInt());
                    tlv.setTlv0x15(t21);
                    break;

                case 0x17:
                    tlv_0x17 t23 = new tlv_0x17();
                    t23.setUrl(bufferManager.getBufferString());
                    tlv.setTlv0x17(t23);
                    break;

                case 0x1b:
                    bufferManager.getBufferShort();
                    tlv_0x1b t27 = new tlv_0x1b();
                    t27.setMessagePwdExpireTime(bufferManager.getBufferInt());
                    tlv.setTlv0x1b(t27);
                    break;

                case 0x1d:

                    bufferManager.getBufferShort();
                    tlv_0x1d t29 = new tlv_0x1d();
                    // Six fields in fixed order: access token, int expire time, refresh token,
                    // openid, scope, and a byte type.
                    t29.setAccessToken(bufferManager.getBufferString());
                    t29.setExpireTime(bufferManager.getBufferInt());
                    t29.setRefreshToken(bufferManager.getBufferString());
                    t29.setOpenid(bufferManager.getBufferString());
                    t29.setScope(bufferManager.getBufferString());
                    t29.setType(bufferManager.getBufferByte());
                    tlv.setTlv0x1d(t29);
                    break;

                case 0x1e:
                    tlv_0x1e t30 = new tlv_0x1e();
                    t30.setUrl(bufferManager.getBufferString());
                    tlv.setTlv0x1e(t30);
                    break;

                case 0x22:
                    bufferManager.getBufferShort();
                    tlv_0x22 t34 = new tlv_0x22();
                    t34.setType(bufferManager.getBufferByte());
                    // Type is a single byte and size an int, read in that order.
                    t34.setSize(bufferManager.getBufferInt());
                    tlv.setTlv0x22(t34);
                    break;

                case 0x23:
                    tlv_0x23 t35 = new tlv_0x23();
                    // The QR code data keeps raw bytes, while 0x24 reads its key as a string.
                    t35.setQRCodeData(bufferManager.getBufferBytes());
                    tlv.setTlv0x23(t35);
                    break;

                case 0x24:
                    tlv_0x24 t36 = new tlv_0x24();
                    t36.setQRCodeKey(bufferManager.getBufferString());
                    tlv.setTlv0x24(t36);
                    break;

                case 0x26:
                    tlv_0x26 t38 = new tlv_0x26();
                    t38.setTips(bufferManager.getBufferString());
                    tlv.setTlv0x26(t38);
                    break;

                case 0x32:
                    tlv_0x32 t50 = new tlv_0x32();
                    t50.setButtonTips(bufferManager.getBufferString());
                    tlv.setTlv0x32(t50);
                    break;
            }
            // Re-reading the position after each entry makes the loop advance by exactly what the
            // case consumed; a repeated tag calls its setter again on the same TLV.
            nowPostion = bufferManager.getNowPostion();
        }
        return tlv;
    }


}
