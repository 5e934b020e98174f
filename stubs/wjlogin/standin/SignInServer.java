package wjlogin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the sign-in service that the login SDK (jd.wjlogin_sdk) talks to at
 * "&lt;wjlogin.server&gt;/applogin_v2"; the service itself is not here. It reads the SDK's packets
 * (AES-128 with the request key of the setting "wjlogin.key", which DecryptorJni also uses, then
 * Base64) and answers the ones the app sends: send and check an SMS code for phone login, set the
 * password after it, password login, WeChat login, whether a picture code is needed, and the check
 * and refresh of A2 after a login. Accounts live in memory; an SMS code is printed, as the phone
 * would show it. There is no WeChat service to trade an auth code at, so the code itself stands
 * for the WeChat user.
 */
public class SignInServer implements AutoCloseable {

	/** Result code that tells the app the phone has no password yet. */
	private static final byte NEED_PASSWORD = 49;
	private static final byte REFUSED = 6;

	/** Seconds an SMS code stays good. */
	private static final int SMS_CODE_SECONDS = 300;
	/** Seconds after which the SDK refreshes an A2, and after which it expires. */
	private static final int A2_REFRESH_SECONDS = 24 * 3600;
	private static final int A2_EXPIRE_SECONDS = 30 * 24 * 3600;

	private static final int TAG_ERROR = 0x3;
	private static final int TAG_ACCOUNT = 0x8;
	private static final int TAG_PASSWORD = 0x9;
	private static final int TAG_A2 = 0xa;
	private static final int TAG_SESSION = 0xe;
	private static final int TAG_PIN = 0x10;
	private static final int TAG_PHONE = 0x12;
	private static final int TAG_SMS_CODE = 0x13;
	private static final int TAG_INT = 0x1b;
	private static final int TAG_WX_CODE = 0x1c;
	private static final int TAG_THIRD_PARTY = 0x1d;

	private static class Account {
		final String pin;
		/** MD5 (lower-case hex) of the password, as the SDK sends it at login; null until set. */
		String passwordMd5;
		String a2;

		Account(String pin) {
			this.pin = pin;
		}
	}

	private static class SmsCode {
		final String code;
		final long until;

		SmsCode(String code, long until) {
			this.code = code;
			this.until = until;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final byte[] key;
	private final PrintStream phone;
	private final HttpServer server;
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Account> byPin = new HashMap<>();
	private final Map<String, SmsCode> smsCodes = new HashMap<>();
	/** Phones whose SMS code was checked and that may now set their password. */
	private final Set<String> verifiedPhones = new HashSet<>();

	/**
	 * Starts on 127.0.0.1 with the request key of the setting "wjlogin.key", which it sets when
	 * missing so that the app in this process uses the same one; SMS codes go to standard output.
	 * Returns the address for "wjlogin.server".
	 */
	public static String start() throws IOException {
		String requestKey = System.getProperty("wjlogin.key");
		if (requestKey == null || requestKey.isEmpty()) {
			requestKey = Long.toHexString(new SecureRandom().nextLong());
			System.setProperty("wjlogin.key", requestKey);
		}
		return new SignInServer(requestKey, System.out).url();
	}

	public SignInServer(String requestKey, PrintStream phone) throws IOException {
		key = new byte[16];
		byte[] k = requestKey.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(k, 0, key, 0, Math.min(16, k.length));
		this.phone = phone;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/applogin_v2", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** An account that signs in by this name (e.g. a phone number) and password. */
	public synchronized void addAccount(String name, String password) {
		account(name).passwordMd5 = md5(password);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		try {
			byte[] packet = crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(readAll(exchange.getRequestBody()).trim()));
			answer = Base64.getEncoder().encode(crypt(Cipher.ENCRYPT_MODE, answer(packet)));
		} catch (Exception e) {
			status = 400;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/** Reads the header and the elements (tag, length, value) of a request and builds the answer. */
	private byte[] answer(byte[] packet) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet));
		byte[] header = new byte[31];
		in.readFully(header);
		Map<Integer, byte[]> fields = new HashMap<>();
		while (in.available() > 0) {
			int tag = in.readUnsignedShort();
			byte[] value = new byte[in.readUnsignedShort()];
			in.readFully(value);
			fields.put(tag, value);
		}
		int cmd = ((header[22] & 0xff) << 8) | (header[23] & 0xff);
		int subCmd = ((header[24] & 0xff) << 8) | (header[25] & 0xff);
		Reply reply = new Reply();
		synchronized (this) {
			dispatch(cmd, subCmd, fields, reply);
		}
		return reply.toPacket(header);
	}

	private void dispatch(int cmd, int subCmd, Map<Integer, byte[]> fields, Reply reply) throws IOException {
		if (cmd == 11 && subCmd == 1) {
			sendSmsCode(text(fields, TAG_ACCOUNT), reply);
		} else if (cmd == 11 && subCmd == 2) {
			checkSmsCode(text(fields, TAG_PHONE), text(fields, TAG_SMS_CODE), reply);
		} else if (cmd == 11 && subCmd == 3) {
			setPassword(text(fields, TAG_ACCOUNT), text(fields, TAG_PASSWORD), reply);
		} else if (cmd == 2 && subCmd == 6) {
			passwordLogin(text(fields, TAG_ACCOUNT), text(fields, TAG_PASSWORD), reply);
		} else if (cmd == 5 && subCmd == 1) {
			weixinLogin(text(fields, TAG_WX_CODE), reply);
		} else if (cmd == 4 && subCmd == 8) {
			reply.result = 0; // no picture code is asked for
		} else if (cmd == 3 && (subCmd == 1 || subCmd == 2)) {
			Account account = signedIn(fields);
			if (account == null) {
				reply.fail(REFUSED, "登录已失效，请重新登录");
			} else if (subCmd == 1) {
				reply.result = 0;
			} else {
				signIn(account, reply);
			}
		} else {
			reply.fail(REFUSED, "不支持的请求 " + cmd + "/" + subCmd);
		}
	}

	private void sendSmsCode(String phoneNumber, Reply reply) throws IOException {
		if (phoneNumber.isEmpty()) {
			reply.fail(REFUSED, "请输入手机号");
			return;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phoneNumber, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_SECONDS * 1000L));
		phone.println("SMS to " + phoneNumber + ": 验证码 " + code);
		reply.result = 0;
		reply.putInt(TAG_INT, SMS_CODE_SECONDS);
	}

	private void checkSmsCode(String phoneNumber, String code, Reply reply) throws IOException {
		SmsCode sent = smsCodes.get(phoneNumber);
		if (sent == null || System.currentTimeMillis() > sent.until || !sent.code.equals(code)) {
			reply.fail(REFUSED, "验证码错误，请重新输入");
			return;
		}
		smsCodes.remove(phoneNumber);
		Account account = accounts.get(phoneNumber);
		if (account == null || account.passwordMd5 == null) {
			verifiedPhones.add(phoneNumber);
			reply.fail(NEED_PASSWORD, "请设置登录密码");
			return;
		}
		signIn(account, reply);
	}

	private void setPassword(String phoneNumber, String password, Reply reply) throws IOException {
		if (!verifiedPhones.remove(phoneNumber)) {
			reply.fail(REFUSED, "请先验证手机号");
			return;
		}
		Account account = account(phoneNumber);
		account.passwordMd5 = md5(password);
		signIn(account, reply);
	}

	private void passwordLogin(String name, String passwordMd5, Reply reply) throws IOException {
		Account account = accounts.get(name);
		if (account == null || account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(passwordMd5)) {
			reply.fail(REFUSED, "账户名或密码不正确");
			return;
		}
		signIn(account, reply);
	}

	private void weixinLogin(String code, Reply reply) throws IOException {
		if (code.isEmpty()) {
			reply.fail(REFUSED, "微信授权失败");
			return;
		}
		String openid = "wx_" + code;
		signIn(account(openid), reply);
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(value);
		writeString(out, randomHex(16));
		out.writeInt(7200);
		writeString(out, randomHex(16));
		writeString(out, openid);
		writeString(out, "snsapi_userinfo");
		out.writeByte(1);
		reply.put(TAG_THIRD_PARTY, value.toByteArray());
	}

	/** The account whose A2 and pin the request carries, or null. */
	private Account signedIn(Map<Integer, byte[]> fields) {
		Account account = byPin.get(new String(field(fields, TAG_PIN), StandardCharsets.UTF_8));
		String a2 = Base64.getUrlEncoder().withoutPadding().encodeToString(field(fields, TAG_A2));
		return account != null && a2.equals(account.a2) ? account : null;
	}

	/** A new A2 for the account; the answer carries it with the pin and their lifetimes. */
	private void signIn(Account account, Reply reply) throws IOException {
		byte[] a2 = new byte[32];
		random.nextBytes(a2);
		account.a2 = Base64.getUrlEncoder().withoutPadding().encodeToString(a2);
		reply.result = 0;
		reply.put(TAG_A2, a2);
		reply.put(TAG_PIN, account.pin.getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream session = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(session);
		out.writeInt(A2_REFRESH_SECONDS);
		out.writeInt(A2_EXPIRE_SECONDS);
		reply.put(TAG_SESSION, session.toByteArray());
	}

	private Account account(String name) {
		Account account = accounts.get(name);
		if (account == null) {
			account = new Account("jd_" + randomHex(6));
			accounts.put(name, account);
			byPin.put(account.pin, account);
		}
		return account;
	}

	/** An answer: the result code for the header and the elements, each tag, length and value. */
	private static class Reply {
		byte result;
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(body);

		void put(int tag, byte[] value) throws IOException {
			out.writeShort(tag);
			out.writeShort(value.length);
			out.write(value);
		}

		void putInt(int tag, int value) throws IOException {
			out.writeShort(tag);
			out.writeShort(4);
			out.writeInt(value);
		}

		void fail(byte code, String message) throws IOException {
			result = code;
			ByteArrayOutputStream value = new ByteArrayOutputStream();
			DataOutputStream error = new DataOutputStream(value);
			error.writeShort(1);
			error.writeShort(code);
			writeString(error, message);
			writeString(error, "");
			put(TAG_ERROR, value.toByteArray());
		}

		/** The request's header with the total length and the result code, then the elements. */
		byte[] toPacket(byte[] requestHeader) throws IOException {
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			packet.write(requestHeader, 0, 30);
			packet.write(result);
			body.writeTo(packet);
			byte[] data = packet.toByteArray();
			data[0] = (byte) (data.length >> 8);
			data[1] = (byte) data.length;
			return data;
		}
	}

	private byte[] crypt(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
		return cipher.doFinal(data);
	}

	private static String text(Map<Integer, byte[]> fields, int tag) {
		return new String(field(fields, tag), StandardCharsets.UTF_8);
	}

	private static byte[] field(Map<Integer, byte[]> fields, int tag) {
		byte[] value = fields.get(tag);
		return value == null ? new byte[0] : value;
	}

	private static void writeString(DataOutputStream out, String value) throws IOException {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		out.writeShort(bytes.length);
		out.write(bytes);
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder hex = new StringBuilder();
		for (byte x : b) {
			hex.append(String.format("%02x", x));
		}
		return hex.toString();
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			bytes.write(buf, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
