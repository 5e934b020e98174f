/*
 * Plain public holder for a logged-in user's name, phone number, sign key, pin and login type
 * code.
 */
package pdj.login.data;

public class LoginUser
{
	public String userName;

	public String mobileNum;

	public String signKey;

	public String pin;

	public int loginType;

	public static final String VISITOR = "visitor";

	// 手机号码登录
	public static int LOGIN_TYPE_BY_PHONE = 0;

	// 京东通行证登录
	public static int LOGIN_TYPE_BY_JD = 1;
}
