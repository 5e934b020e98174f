/*
 * A TextView that can draw a horizontal line through the middle of its text, painted in onDraw
 * after the normal text. Whether the line appears, its colour and its thickness come from the
 * textstyle XML attributes. Chained setters that return the view can change them later. A colour
 * of -1 means none was set, and the line then uses the text colour for the current drawable state.
 */
package jd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

/**
 * 自定义TextView，可添加中划线
 */
public class TextStyleView extends TextView
{
    private Context mContext;
    private Paint paint;
    private boolean hasDeleteLine = false;
    /**
     * -1 marks "no colour"; both colour setters also fall back to it when the lookup or parsing
     * fails.
     */
    private int deleteLineColor = -1;
    private int height = 2;

    /**
     * 只初始化一次画笔
     */
    public TextStyleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.paint = new Paint();
        // The default width of 2 is applied first, so it stays in effect when the XML gives no
        // positive height, even though the height field is then overwritten with 0.
        this.paint.setStrokeWidth(height);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.textstyle);
        this.hasDeleteLine = array.getBoolean(R.styleable.textstyle_hasDeleteLine, false);
        this.deleteLineColor = array.getColor(R.styleable.textstyle_deleteLineColor, -1);
        this.height = array.getInteger(R.styleable.textstyle_deleteLineHeight, 0);
        if (this.height > 0)
        {
            this.paint.setStrokeWidth(height);
        }
        array.recycle();
    }

    /**
     * 创建View时调用
     */
    public TextStyleView(Context context)
    {
        this(context, null);
    }

    /**
     * 在布局中，写xml文件时调用
     */
    public TextStyleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * 设置中划线是否存在
     * @param hasDeleteLine true 存在
     */
    public TextStyleView setHasDeleteLine(boolean hasDeleteLine)
    {
        this.hasDeleteLine = hasDeleteLine;
        return this;
    }

    /**
     * 设置中划线高度
     * @param height Pix
     */
    public TextStyleView setDeleteLineHeight(int height)
    {
        // A zero or negative height is stored but leaves the stroke width unchanged. None of the
        // setters call invalidate, so a change shows on the next draw.
        this.height = height;
        if (this.height > 0)
        {
            this.paint.setStrokeWidth(height);
        }
        return this;
    }

    /**
     * 设置中划线颜色
     * @param resId R文件ID
     */
    public TextStyleView setDeleteLineColorFromResource(int resId)
    {
        try
        {
            deleteLineColor = mContext.getResources().getColor(resId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deleteLineColor = -1;
        }
        return this;
    }

    /**
     * 设置中划线颜色，值为#FFFFFFFF这种格式
     * @param color 颜色值
     */
    public TextStyleView setDeleteLineColorFromString(String color)
    {
        try
        {
            deleteLineColor = Color.parseColor(color);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deleteLineColor = -1;
        }
        return this;
    }

    /**
     * 重写TextView的onDraw(Canvas canvas)方法，实现中划线的绘制
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (hasDeleteLine)
        {
            if (deleteLineColor != -1)
            {
                paint.setColor(deleteLineColor);
            }
            else
            {
                // Without an explicit colour, the line follows the text colour for the current
                // state, such as pressed or disabled.
                paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
            }
            // The line runs from the left padding to the full width at half the view's height, so
            // right padding does not shorten it.
            canvas.drawLine(getPaddingLeft(), getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }
    }
}
