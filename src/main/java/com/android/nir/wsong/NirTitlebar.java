/*
 * Custom title bar with a left text, a centered title and a right text, each able to show an image
 * beside it. Construction inflates the layout and wires all three views to one
 * TitlebarClickListener. That listener turns clicks into calls on the listener set through
 * setOnNirClickListener. The setters change a view's text or attach a drawable to the matching
 * view.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.nir.bromen.R;

public class NirTitlebar extends LinearLayout {
    /**
     * TitlebarClickListener reads this on each click; while it is null, clicks are ignored.
     */
    TitlebarActionListener actionListener;

    /**
     * Field initializers run before each constructor body calls initViews, so this listener
     * already exists when it is attached to the views.
     */
    private View.OnClickListener clickListener = new TitlebarClickListener(this);
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;

    public NirTitlebar(Context context) {
        super(context);
        initViews();
    }

    public NirTitlebar(Context context,
                       AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NirTitlebar(Context context,
                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent drops the root's XML layout parameters, so addView gives it
        // default LinearLayout parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.com_android_nir_titlebar1, null);
        this.leftText = (TextView) rootView.findViewById(R.id.com_android_nir_title_left1);
        this.leftText.setOnClickListener(this.clickListener);
        this.rightText = (TextView) rootView.findViewById(R.id.com_android_nir_title_right1);
        this.rightText.setOnClickListener(this.clickListener);
        this.titleText = (TextView) rootView.findViewById(R.id.com_android_nir_title_textview1);
        this.titleText.setOnClickListener(this.clickListener);
        addView(rootView);
    }

    public void setOnNirClickListener(TitlebarActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 设置标题左侧的图片资源
     */
    public void setTitleLeftImg(int resId) {
        setTitleLeftImg(getResources().getDrawable(resId));
    }

    public void setTitleLeftImg(Drawable drawable) {
        // setCompoundDrawables draws at the drawable's own bounds, which start empty, so they are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Passing null for the other sides removes any other image on leftText.
        this.leftText.setCompoundDrawables(drawable, null, null,
                null);
    }

    /**
     * 设置标题左侧的文字标题
     *
     * @param resId 文字的资源ID
     */
    public void setTitleLeftText(int resId) {
        setTitleLeftText(getResources().getString(resId));
    }

    public void setTitleLeftText(String text) {
        this.leftText.setText(text);
    }

    /**
     * 设置标题右侧的文字标题
     */
    public void setTitleRightText(int resId) {
        setTitleRightText(getResources().getString(resId));
    }

    public void setTitleRightText(String text) {
        this.rightText.setText(text);
    }

    /**
     * 设置标题右侧的图片资源
     */
    public void setTitleRightImg(int resId) {
        setTitleRightImg(getResources().getDrawable(resId));
    }

    public void setTitleRightImg(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Puts the image after the text, with the same bounds rule as the left image.
        this.rightText.setCompoundDrawables(null, null,
                drawable, null);
    }

    /**
     * 设置中间的文字标题
     */
    public void setTitleText(int resId) {
        setTitleText(getResources().getString(resId));
    }

    public void setTitleText(String text) {
        this.titleText.setText(text);
    }
}
