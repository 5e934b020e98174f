/*
 * A title bar that finds its menu button and title text among its inflated children and hides the
 * menu by default. Callers set the title with setTextcontent and switch the menu between gone,
 * invisible and visible. All of these need onFinishInflate to have run first, because menu and
 * text are null before then.
 */
package jd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

public class TitleBarLayout extends LinearLayout implements View.OnClickListener {
	//导航的右边操作按钮
	private Button menu;
	//导航的标题文字
	private TextView text;

	public Button getMenu() {
		return menu;
	}

	public void setMenu(Button menu) {
		this.menu = menu;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}



    public TitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarLayout(Context context) {
        super(context);
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        // findViewById searches this layout's inflated children, so the XML must hold a view with
        // id menu, or the next line throws a NullPointerException.
        menu = (Button)findViewById(R.id.menu);
		menu.setVisibility(View.GONE);//屏蔽右边的按钮
		text = (TextView)findViewById(R.id.txtTitle);
	}

	@Override
	public void onClick(View view) {
	}
	
	
	public void setTextcontent(String str){
	    text.setText(str);
	}
	
	public void setMenuOnClickListener(OnClickListener onClickListener) {
	    menu.setOnClickListener(onClickListener);
	}
	
	
	/**
	 * GONE releases the menu's space. showBackAndText uses INVISIBLE instead, which keeps the
	 * space and so keeps the title where it is.
	 */
	public void onlyShowText() {
	    menu.setVisibility(View.GONE);
	}
	
	public void showBackAndText() {
	    menu.setVisibility(View.INVISIBLE);
	}
	
	public void showMenuAndText() {
	    menu.setVisibility(View.VISIBLE);
	}
}
