/*
 * Hosts the shopping cart screen by inflating a container layout and placing a ShopCartFragment in
 * it. The fragment gets the launching intent's extras with an added isShow flag set to true.
 */
package core.shopcart.activity;

import android.os.Bundle;

import com.weltetia.pdj.core.R;

import core.shopcart.fragment.ShopCartFragment;

import jd.app.BaseFragmentActivity;

public class ShopCartActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.shopcart_common_activity);
	    Bundle bundle = getIntent().getExtras();
	    if(bundle!=null){
	    	bundle.putBoolean("isShow",true);
	    }
	    ShopCartFragment fragment = new ShopCartFragment();
	    // Without extras the fragment gets no arguments, so it never sees the isShow flag.
	    if(getIntent().getExtras()!=null){
	    	fragment.setArguments(bundle);
	    }
	    getSupportFragmentManager().beginTransaction().replace(R.id.shopcart_common_content, fragment).commit();
    }
}
