/*
 * A title bar with a back view, a menu icon and a title text, all found among its inflated
 * children in onFinishInflate. A back tap goes to the listener given through setBackListener.
 * Without one, the tap finishes the hosting Activity when the context is an Activity. The show
 * methods toggle back and menu between visible and invisible, so hidden buttons keep their space
 * and the title does not shift.
 */
package jd.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

public class TitleLinearLayout extends LinearLayout implements View.OnClickListener {
	private View back;
	private OnClickListener backListener;
	private ImageView menu;
	private TextView text;
	
	private RelativeLayout operate;
	private TextView webBack;
	private TextView webClose;
	
	public ImageView getMenu() {
		return menu;
	}

	public void setMenu(ImageView menu) {
		this.menu = menu;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}
	
	public View getBack() {
        return back;
    }

    public TitleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleLinearLayout(Context context) {
        super(context);
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up once after inflation. Only the back click wiring checks for null;
		// the setters and show methods use menu, text and back directly.
		back = findViewById(R.id.back);
        menu = (ImageView)findViewById(R.id.menu);
		text = (TextView)findViewById(R.id.txtTitle);
		
		operate = (RelativeLayout)findViewById(R.id.rl_webview_operate);
        webBack = (TextView)findViewById(R.id.tv_webview_back);
        webClose = (TextView)findViewById(R.id.tv_webview_close);
		
		if(back != null){
			back.setOnClickListener(this);

		}
	}

	@Override
	public void onClick(View view) {
		// A custom back listener takes priority. With no listener and a context that is not an
		// Activity, the tap does nothing.
		if (view == back) {
			if(backListener == null){
				if(getContext() instanceof Activity){
					Activity act = (Activity)getContext();
					act.finish();
					return;
				}
			} else {
				backListener.onClick(view);
				return;
			}
		}
	}
	
	/**
	 * 设置左边按钮icon
	 */
	public void setBackIcon(int rId){
		((ImageView)back).setImageResource(rId);
	}
	
	/**
	 * 设置右边按钮icon
	 */
	public void setMenuIcon(int rId){
		// Needs the view with id menu to be present after inflation, since menu is not
		// null-checked.
		menu.setImageResource(rId);
	}
	
	public void setTextcontent(String str){
	    text.setText(str);
	}
	
	public void setMenuOnClickListener(OnClickListener onClickListener) {
	    menu.setOnClickListener(onClickListener);
	}
	
	/**
	 * Passing null restores the default of finishing the hosting Activity.
	 */
	public void setBackListener(OnClickListener onClickListener){
		backListener = onClickListener;
	}
	
	/**
	 * INVISIBLE rather than GONE keeps both buttons' space, so the title stays in the same
	 * position in every mode.
	 */
	public void onlyShowText() {
	    menu.setVisibility(View.INVISIBLE);
	    back.setVisibility(View.INVISIBLE);
	}
	
	public void showBackAndText() {
	    menu.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);
	}
	
	public void showMenuAndText() {
	    menu.setVisibility(View.VISIBLE);
	    back.setVisibility(View.INVISIBLE);
	}
}
