/*
 * Binds one GLBProduct row to a layout with a second-level title and two product cells. Each cell
 * is drawn by its own GLBGoodsSingleItemViewController, created in initview with the store context
 * the constructor received. setParams, setCartViewHolder and setShowCart only store values.
 * handleview passes them on to a cell each time it draws that cell, so they must be set before
 * handleview is called. The last product drawn stays available through getProduct.
 */
package main.storeglbhome.viewcontroller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import jd.test.DLog;

import main.storeglbhome.data.GLBProduct;

public class GLBGoodsItemViewController {
	Context mContext;
	View mview;
	GLBGoodsSingleItemViewController leftglbGoodsSingleItemViewController;
	GLBGoodsSingleItemViewController rightglbGoodsSingleItemViewController;
	private CartAnimationListener animationListener;
	private MiniCartViewHolder cartViewHolder;
	private boolean showCart = false;
	LinearLayout lin_left;
	LinearLayout lin_right;
	TextView secondtitleview;
	LinearLayout lin_glb_item;

	/**
	 * Left-cell background used only when the row is anchored. Every other case uses the opaque
	 * white below.
	 */
	private static final int COLOR_ANCHOR_PRODUCT = 0xFFFFFAEB;
	private static final int COLOR_NORMOR_PRODUCT = 0xFFFFFFFF;
	/**
	 * Starts as an empty product so getProduct never returns null before the first draw. After a
	 * null handleview it still holds the last product.
	 */
	private GLBProduct mproduct = new GLBProduct();

	private String orgCode;
	private String storeId;
	private String industry;
	/**
	 * This default is replaced by the constructor argument, even a null one.
	 */
	private String pagename = "allgoods";//记录具体打开的是哪个商品详情列表

	public GLBGoodsItemViewController(Context mContext,View view,String orgCode,String storeId,String industry,String pagename) {

		this.mContext = mContext;
		this.orgCode = orgCode;
		this.storeId = storeId;
		this.industry = industry;
		this.pagename = pagename;
		// Must run after the fields are assigned, because initview passes orgCode, storeId,
		// industry and pagename to both cell controllers.
		initview(view);
	}


	/**
	 * The view must contain all four ids. Each call replaces both cell controllers, which drops
	 * any listener they were given earlier.
	 */
	public void initview(View view){

		lin_glb_item = (LinearLayout) view.findViewById(R.id.lin_glb_item);
		lin_left = (LinearLayout) view.findViewById(R.id.lin_goods_left);
		lin_right = (LinearLayout) view.findViewById(R.id.lin_goods_right);

		secondtitleview = (TextView) view.findViewById(R.id.glb_goods_second_title);
		leftglbGoodsSingleItemViewController = new GLBGoodsSingleItemViewController(mContext,lin_left,orgCode,storeId,industry,pagename);
		rightglbGoodsSingleItemViewController = new GLBGoodsSingleItemViewController(mContext,lin_right,orgCode,storeId,industry,pagename);
	}
	public GLBProduct getProduct(){
		return mproduct;
	}
	/**
	 * A null product hides the whole row and returns without replacing mproduct. A non-null
	 * product sets the row back to visible.
	 */
	public void handleview(GLBProduct product){
		if(null == product)
		{
			lin_glb_item.setVisibility(View.GONE);
			return;
		}else{
			mproduct = product;
			lin_glb_item.setVisibility(View.VISIBLE);

			// Shows the name plus the goods count. A null or empty name blanks the text, but the
			// title can still be visible when type is not 3.
			if(null!=product.getSecondCatName()&&!TextUtils.isEmpty(product.getSecondCatName())){
				secondtitleview.setText(product.getSecondCatName()+"("+product.getGoodsnums()+")");
			}else{
				secondtitleview.setText("");
			}
			if(product.getType()==3){
				secondtitleview.setVisibility(View.GONE);
			}else{
				secondtitleview.setVisibility(View.VISIBLE);
			}
			if(null!=product.getLeftsearchResultVO()){
				// Passes the listener, cart holder and flag again on each bind, so changes made
				// since the last draw take effect here.
				leftglbGoodsSingleItemViewController.setParams(animationListener);
				leftglbGoodsSingleItemViewController.setCartViewHolder(cartViewHolder);
				leftglbGoodsSingleItemViewController.setShowCart(showCart);

				if(product.isAnchoredProduct()){
					// The anchor flag is written into the left item before that cell draws it, so
					// the cell sees the current value.
					product.getLeftsearchResultVO().setAnchorProduct(true);
					DLog.v("devuseranchor","setproductanchor");
					lin_left.setBackgroundColor(COLOR_ANCHOR_PRODUCT);
				}else{
					product.getLeftsearchResultVO().setAnchorProduct(false);
					lin_left.setBackgroundColor(COLOR_NORMOR_PRODUCT);
				}
				leftglbGoodsSingleItemViewController.handleview(product.getLeftsearchResultVO());
			}else{
				// No left item hides the cell and resets its tint, so a reused row does not keep
				// an earlier anchor color.
				leftglbGoodsSingleItemViewController.setInvisible();
				lin_left.setBackgroundColor(COLOR_NORMOR_PRODUCT);
			}
			if(null!=product.getRightsearchResultVO()){
				rightglbGoodsSingleItemViewController.setParams(animationListener);
				rightglbGoodsSingleItemViewController.setCartViewHolder(cartViewHolder);
				rightglbGoodsSingleItemViewController.setShowCart(showCart);
				rightglbGoodsSingleItemViewController.handleview(product.getRightsearchResultVO());
				// The right item's anchor flag is cleared only after the cell has drawn it.
				product.getRightsearchResultVO().setAnchorProduct(false);

			}else{
				rightglbGoodsSingleItemViewController.setInvisible();
			}
			// Runs in both branches, so the right cell is always plain white.
			lin_right.setBackgroundColor(COLOR_NORMOR_PRODUCT);
		}
	}
	/**
	 * 接口设置
	 */
	public void setParams(CartAnimationListener animationListener){
		this.animationListener = animationListener;
	}
	/**
	 * 接口设置
	 */
	public void setCartViewHolder(MiniCartViewHolder cartviewholder){
		this.cartViewHolder = cartviewholder;
	}
	public void setShowCart(boolean isshowcart) {
		this.showCart = isshowcart;

	}
}
