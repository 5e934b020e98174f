/*
 * Activity that adds nothing beyond BaseActivity's onCreate; it sets no layout.
 */
package pdj.myinfo;

import android.os.Bundle;

import com.weltetia.pdj.app.BaseActivity;

public class MyInfoNewAddressActivity extends BaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
