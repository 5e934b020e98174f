/*
 * A CoordinatorLayout behavior that slides a header child upward and blends its title and icons
 * from white to the app green as another view is translated. onDependentViewChanged turns the
 * dependency's absolute translationY, over maxHeight, into progress. It moves the child by
 * slideMaxheight times that progress, and it tints the views that addressType selects.
 * getSlideMaxheight must run after titleView is laid out, so that slideMaxheight uses its real
 * height.
 */
package core.settlement.settlementnew.view.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import java.lang.ref.WeakReference;

/**
 * 自定义behavior实现浮动头部的效果
 */

public class HeaderFloatBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * A single evaluator is reused for every color blend, instead of creating one on each
     * callback.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Held weakly, so the behavior does not keep the dependency view alive.
     */
    private WeakReference<View> dependentView;
    /**
     * 子view小箭头
     */
    private ImageView ivArrow;

    private ImageView ivAdd;

    private ImageView ivLocation;

    private View borderView;
    /**
     * 子view title
     */
    private TextView tvTitle;
    private Resources resources;
    private View titleView;
    /**
     * Selects which views get tinted: 3 tints the location and arrow icons, 2 the border stroke
     * and arrow, and 1 the border stroke and add icon. Any other value tints only the title.
     */
    private int addressType;
    private boolean isMeasureSuccess;
    /**
     * 展开的最大高度
     */
    private float maxHeight;
    /**
     * 标题文字栏的高度
     */
    private int targetViewHeight;
    /**
     * 对应的target(views)需要移动的最大偏移量
     */
    private float slideMaxheight;

    public HeaderFloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

        return false;
    }

    /**
     * Stores slideMaxheight as half the collapsed header height, plus the padding, plus half the
     * title height. With 100, 10 and a 41-pixel title, that is 50 + 10 + 20 = 80, since the title
     * half uses integer division. Before layout the title height is 0.
     */
    private void getSlideMaxheight() {
        if (titleView != null) {
            Log.d("HeaderFloatBehavior l", " maxHeight " + maxHeight);
            targetViewHeight = titleView.getHeight();
            slideMaxheight = resources.getDimension(R.dimen.settlement_collapsed_header_height) / 2 + resources.getDimension(R.dimen.settlement_collapsed_header_padding) + targetViewHeight / 2;
            Log.d("HeaderFloatBehavior l", " targetViewHeight " + targetViewHeight);
            Log.d("HeaderFloatBehavior l", " slideMaxheight " + slideMaxheight);
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        dependentView = new WeakReference<>(dependency);
        Resources resources = getDependentView().getResources();

        float collapsedOffset = (resources.getDimension(R.dimen.settlement_collapsed_header_height) - targetViewHeight) / 2;
        Log.d("HeaderFloatBehavior C", " collapsedOffset " + collapsedOffset);
        Log.d("HeaderFloatBehavior C", " maxHeight " + maxHeight);
        // Progress is not clamped. With translationY -150 and maxHeight 300 it is 0.5, and a
        // larger translation pushes it past 1. maxHeight must be nonzero.
        float progress = Math.abs(dependency.getTranslationY()) / maxHeight;
        Log.d("HeaderFloatBehavior C", " dependency.getTranslationY() " + dependency.getTranslationY());
        Log.d("HeaderFloatBehavior C", " progress " + progress);

        // Progress 0.5 with slideMaxheight 80 moves the child to -40. The negated absolute value
        // keeps the shift upward whichever way the dependency moves.
        float translateY = -Math.abs(slideMaxheight * progress);
        Log.d("translateY", " translateY " + translateY);
        child.setTranslationY(translateY);

        // Progress 0 gives white and 1 gives the app green. Values in between are blended per ARGB
        // channel.
        int colorId = (Integer) argbEvaluator.evaluate(
                progress, ContextCompat.getColor(child.getContext(), R.color.white)
                , ContextCompat.getColor(child.getContext(), R.color.app_green));
        tvTitle.setTextColor(colorId);
        if (addressType == 3) {
            ivLocation.setImageDrawable(
                    tintDrawable(ContextCompat.getDrawable(child.getContext(), R.drawable.address_location),
                            ColorStateList.valueOf(colorId)));
            ivArrow.setImageDrawable(
                    tintDrawable(ContextCompat.getDrawable(child.getContext(), R.drawable.address_more),
                            ColorStateList.valueOf(colorId)));

        } else if (addressType == 2) {
            // The border's background must be a GradientDrawable for this cast. The stroke is
            // redrawn 1 pixel wide in the blended color.
            GradientDrawable mGroupDrawable = (GradientDrawable) borderView.getBackground();
            mGroupDrawable.setStroke(1, colorId);
            ivArrow.setImageDrawable(
                    tintDrawable(ContextCompat.getDrawable(child.getContext(), R.drawable.address_more),
                            ColorStateList.valueOf(colorId)));
        } else if (addressType == 1) {
            GradientDrawable mGroupDrawable = (GradientDrawable) borderView.getBackground();
            mGroupDrawable.setStroke(1, colorId);


            ivAdd.setImageDrawable(
                    tintDrawable(ContextCompat.getDrawable(child.getContext(), R.drawable.new_address),
                            ColorStateList.valueOf(colorId)));

        }
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

    /**
     * The drawable is wrapped so that DrawableCompat can apply the tint list on every API level.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Returns null once the referenced view has been collected. onDependentViewChanged reads it
     * right after assigning it from a strong parameter.
     */
    private View getDependentView() {
        return dependentView.get();
    }
}
