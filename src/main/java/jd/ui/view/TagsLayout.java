/*
 * Renders a list of promotion tags as rows. The first showSize rows go in one container, and the
 * rest go in a second container that the user can expand or collapse. After construction, a caller
 * picks a layout with initRight or initBottom, which inflates the matching stub and looks up the
 * child views. The caller then applies any option setters and calls setTags, which rebuilds every
 * row through refreshView. The open state for the whole list lives on the first Tags element, so
 * the hint text, the extra container and the indicator arrow are all derived from that one flag.
 */
package jd.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

import jd.Tags;
import jd.open.OpenRouter;
import jd.utils.ExpandableAnimHelper;
import jd.utils.TagTools;

public class TagsLayout extends LinearLayout
{
    private List<Tags> tags = new ArrayList<Tags>();
    private LinearLayout tagsItemContainerdisplay;
    private LinearLayout tagsItemContainer;
    private LinearLayout clickArea;
    private LayoutInflater inflater;
    private ImageView indic;
    private ExpandableAnimHelper expandableAnimHelper;
    private TextView tagsCount;
    private ObjectAnimator animator;
    private int visibleItem = 0;
    private String text;
    private String iconText;
    private int tagSize = 0;
    // 右侧展开是0，底部展开是1
    private int clickType = 0;
    private boolean isExpend = false;
    private boolean isClickForFull = false;
    private boolean isShowAllForFull = false;
    private boolean isWhiteForTagText = false;
    private boolean isTwolineForTagText = false;
    private int contentTextSize = 12;
    private int showSize = 2;
    
    
    /**
     * Start and end angles for the indicator rotation, refilled on every animated toggle.
     */
    private float[] value = new float[2];

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init(context);
    }

    public TagsLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the base layout is inflated here; child views are looked up later in initDelay, once a
     * stub has been inflated.
     */
    private void init(Context mContext) {
    	inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.tags_layout, this);
    }

    /**
     * Must run after a stub is inflated, because the click area, count text and arrow are looked
     * up by id here. The click area starts hidden until refreshView decides whether there are
     * enough tags to need it.
     */
    private void initDelay()
    {
        tagsItemContainer = (LinearLayout) findViewById(R.id.linear_tags_item);
        tagsItemContainerdisplay = (LinearLayout) findViewById(R.id.linear_tags_item_display);
        clickArea = (LinearLayout) findViewById(R.id.linear_tags_click_area);
        clickArea.setVisibility(View.GONE);
        tagsCount = (TextView) findViewById(R.id.tv_tags_num);
        indic = (ImageView) findViewById(R.id.iv_indic);
        expandableAnimHelper = new ExpandableAnimHelper();
        clickArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    public void initRight()
    {
        ViewStub vs = (ViewStub) findViewById(R.id.vs_tags_layout_click_right);
        // A missing stub is skipped, so initDelay still runs and rebinds the views.
        if (vs != null)
        {
            vs.inflate();
        }
        initDelay();
    }

    public void initBottom()
    {
        ViewStub vs = (ViewStub) findViewById(R.id.vs_tags_layout_click_bottom);
        if (vs != null)
        {
            vs.inflate();
        }
        // Bottom mode is the only mode in which setText writes the "see more" / "tap to collapse"
        // hint.
        clickType = 1;
        initDelay();
    }

    /**
     * Null or empty input is ignored, so the previous rows stay. Call initRight or initBottom
     * first, because refreshView uses the views that initDelay looks up.
     */
    public void setTags(List<Tags> values) {
    	if (values!=null&& values.size()!=0) {
    		tags = values;
    		refreshView();
		}
    }

    @SuppressWarnings("deprecation")
	private void refreshView() {
        if (tagsItemContainer != null && tagsItemContainer.getChildCount() > 0) {
            tagsItemContainer.removeAllViews();
        }
        if (tagsItemContainerdisplay != null && tagsItemContainerdisplay.getChildCount() > 0) {
            tagsItemContainerdisplay.removeAllViews();
        }
        tagSize = tags.size();
        // The click area shows only when the list is not forced fully expanded, there are more
        // than showSize tags, and showSize is not 5.
        if (isExpend) {
            clickArea.setVisibility(View.GONE);
		}else {
			if (tagSize <= showSize) {
				clickArea.setVisibility(View.GONE);
				tagsCount.setText("");
			} else {
				if (showSize == 5) {
					clickArea.setVisibility(View.GONE);
				}else {
					clickArea.setVisibility(View.VISIBLE);
				}
				setText(false);
			}
		}
        for (int i = 0; i < tagSize; i++) {
        	final Tags tmpTag = tags.get(i);
        	String colorCode = tmpTag.getColorCode();
        	
        	// A tag without a color code is skipped entirely, but its index still counts toward
        	// the showSize split below.
        	if(TextUtils.isEmpty(colorCode)){
        		continue;
        	}
        	
            View tmpView = inflater.inflate(R.layout.tags_item_layout, null);
            TextView tv_tag = (TextView) tmpView.findViewById(R.id.tv_tag);
            TextView tv_tag_content = (TextView) tmpView.findViewById(R.id.tv_tag_content);
            tv_tag_content.setTextSize(contentTextSize);
            if (isWhiteForTagText) {
            	tv_tag_content.setTextColor(Color.parseColor("#ffffff"));
			}
            // Line limits apply unless show-all mode is on: two lines in two-line mode, otherwise
            // one.
            if (!isShowAllForFull) {
            	if (isTwolineForTagText) {
            		tv_tag_content.setMaxLines(2);
            	}else {
            		tv_tag_content.setSingleLine();
            	}
			}
            
            // "###" separators become full-width commas, which are then displayed as a comma and
            // two spaces; "A###B" becomes "A，B" and shows as "A,  B".
            text = tmpTag.getWords().replace("###", "，");
            iconText = tmpTag.getIconText();
            if (!TextUtils.isEmpty(text)) {
                tv_tag_content.setText(text.replaceAll("，", ",  "));
            }
            if (!TextUtils.isEmpty(iconText)) {
                tv_tag.setText(iconText);
               // 如果有颜色，设置背景色
                if (!TextUtils.isEmpty(colorCode)) 
                {
                	
                	// The drawable is set first so that its background can then be tinted.
                	// Color.parseColor throws IllegalArgumentException if "#" plus colorCode is
                	// not a valid colour string.
                	tv_tag.setBackgroundResource(R.drawable.promotion_tag_manjian);
                	
                	if (tv_tag.getBackground()!=null)
                	{
                		int color=Color.parseColor("#"+colorCode);
                    	tv_tag.setBackgroundDrawable(TagTools.tintDrawable(tv_tag.getBackground(), ColorStateList.valueOf(color)));
                	}
                	
                } else 
                {
                    tv_tag.setBackgroundResource(getBackgroundResroueByType(tmpTag.getType()));
                }
            }
            
          //控件末尾箭头显示控制
        	if (isClickForFull) {
        		String type="";
        		type=""+tmpTag.getType();
				
				// Only tags of type 6, 11 or 12 with activity range 2 get a forward arrow and a
				// click that routes through OpenRouter, with the tag's params serialized to JSON
				// by Gson.
				if (("6".equals(type)||("11").equals(type)||("12").equals(type))&&tmpTag.getActivityRange()==2) {
					tv_tag_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_cart_shop_forward, 0);
					tmpView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							OpenRouter.toActivity(getContext(), tmpTag.getTo(), new Gson().toJson(tmpTag.getParams()));	
						}
					});
				}
			}
            
            // With more than showSize tags, indices below showSize go to the always-shown
            // container and the rest to the expandable one. With showSize 2 and 4 tags, indices 0
            // and 1 show, and 2 and 3 stay hidden until opened.
            if (tagSize<=showSize) {
            	tagsItemContainer.addView(tmpView);
			}else {
				if(i<showSize){
					tagsItemContainer.addView(tmpView);
				}else {
					tagsItemContainerdisplay.addView(tmpView);
				}
			}
        
        }
        // The stored flag on the first tag restores the expanded state and the arrow without
        // animation, so a rebuilt list keeps its previous state.
        if (tagsItemContainer.getChildCount() > 0) {
            addTags(tags.get(0).isOpen());
            setImageIndic(tags.get(0).isOpen(), false);
        }
    }
	
    /**
     * Each space becomes U+3000, and each other character below 127 is shifted up by 65248; 'A'
     * (65) becomes 65313. Characters at or above 127 are left as they are.
     */
    public  String toSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
        	if (c[i] == ' ') {
        		c[i] = '\u3000';
        	} else if (c[i] < '\177') {
        		c[i] = (char) (c[i] + 65248);

        	}
        }
        return new String(c);
    }

    
    /**
     * Flips the shared open flag on the first tag and animates the extra container and the arrow;
     * it reads tags.get(0), so at least one tag must have been set.
     */
    public void showContent() {
        boolean open = !tags.get(0).isOpen();
        tags.get(0).setIsOpen(open);
        setText(open);
        addTagsAnimation(open);
        setImageIndic(open,true);
    }
    
    /**
     * Same toggle as showContent, but it sets the container's visibility through addTags before
     * the animation helper runs.
     */
    public void showContentForStorehome() {
        boolean open = !tags.get(0).isOpen();
        tags.get(0).setIsOpen(open);
        setText(open);
        addTags(open);
        addTagsAnimation(open);
        setImageIndic(open,true);
    }
    
    public void addTagsAnimation(boolean isOpen)
    {
    	// When every tag fits in the visible container there is nothing to expand, so the extra
    	// container stays hidden.
    	if (tagSize>showSize) 
    	{
    		if (isOpen) {
    			expandableAnimHelper.expand(tagsItemContainerdisplay);
    			tagsItemContainerdisplay.setVisibility(View.GONE);
    		} else {
    			expandableAnimHelper.collapse(tagsItemContainerdisplay);
    			tagsItemContainerdisplay.setVisibility(View.VISIBLE);
    		}
		}else {
			tagsItemContainerdisplay.setVisibility(View.GONE);
		}
    }
    
    public void addTags(boolean isOpen)
    {
    	if (tagSize>showSize) 
    	{
    		if (isOpen) {
    			tagsItemContainerdisplay.setVisibility(View.VISIBLE);
    		} else {
    			tagsItemContainerdisplay.setVisibility(View.GONE);
    		}
		}else {
			tagsItemContainerdisplay.setVisibility(View.GONE);
		}
    }

    /**
     * Open points the arrow at -180 degrees and closed at 0. The animated path rotates between the
     * two over 500 ms, while the other path sets the angle at once.
     */
    private void setImageIndic(boolean isOpen,boolean isAnimation) {
    	if (isAnimation) 
    	{
    		indic.clearAnimation();
    		if (isOpen) 
    		{
    			value[0] = 0f;
    			value[1] = -180f;
			}else {
				value[0] = -180f;
				value[1] = 0f;
			}
    		animator  = ObjectAnimator.ofFloat(indic, "rotation", value);
    		animator.setDuration(500);
    		animator.start();
		}else {
			indic.clearAnimation();
			indic.setRotation( isOpen ? -180:0);
		}
    }
    
    private int getBackgroundResroueByType(int type) {
    	return TagTools.getPromotionTag(""+type);
    }

    private void setText(boolean isOpen) {
        if (clickType != 0) {
            if (isOpen) {
                tagsCount.setText("点击收起");
            } else {
                tagsCount.setText("查看更多");
            }
        }

    }
    
	public void setExpendAll()
	{
		isExpend = true;
	}
	
	public void setClickEnableForFull()
	{
		isClickForFull = true;
	}
	
	public void setShowAllForFull()
	{
		isShowAllForFull = true;
	}
	
	public void setWhiteForTagText()
	{
		isWhiteForTagText = true;
	}
	
	/**
	 * Also turns show-all mode off; calling setShowAllForFull afterwards turns it back on and
	 * removes the line limit.
	 */
	public void setTwolineForTagText()
	{
		isShowAllForFull = false;
		isTwolineForTagText = true;
	}
	
	public void setContentTextSize(int size)
	{
		contentTextSize = size;
	}

	/**
	 * Number of rows kept visible while collapsed. With a value of 5 the click area never appears,
	 * so the extra rows open only through showContent or addTags.
	 */
	public void setShowSize(int showSize) {
		this.showSize = showSize;
	}
}
