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
    TitlebarActionListener actionListener;

    private View.OnClickListener clickListener = new TitlebarClickListener(this);
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;

    public NirTitlebar(Context paramContext) {
        super(paramContext);
        initViews();
    }

    public NirTitlebar(Context paramContext,
                       AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initViews();
    }

    public NirTitlebar(Context paramContext,
                       AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initViews();
    }

    private void initViews() {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.com_android_nir_titlebar1, null);
        this.leftText = ((TextView) localView.findViewById(R.id.com_android_nir_title_left1));
        this.leftText.setOnClickListener(this.clickListener);
        this.rightText = ((TextView) localView.findViewById(R.id.com_android_nir_title_right1));
        this.rightText.setOnClickListener(this.clickListener);
        this.titleText = ((TextView) localView.findViewById(R.id.com_android_nir_title_textview1));
        this.titleText.setOnClickListener(this.clickListener);
        addView(localView);
    }

    public void setOnNirClickListener(TitlebarActionListener paramTitlebarActionListener) {
        this.actionListener = paramTitlebarActionListener;
    }

    /**
     * 设置标题左侧的图片资源
     */
    public void setTitleLeftImg(int resId) {
        Drawable img_off = getResources().getDrawable(resId);
        setTitleLeftImg(img_off);
    }

    public void setTitleLeftImg(Drawable paramDrawable) {
        paramDrawable.setBounds(0, 0, paramDrawable.getMinimumWidth(),
                paramDrawable.getMinimumHeight());
        this.leftText.setCompoundDrawables(paramDrawable, null, null,
                null);
    }

    /**
     * 设置标题左侧的文字标题
     *
     * @param paramInt 文字的资源ID
     */
    public void setTitleLeftText(int paramInt) {
        setTitleLeftText(getResources().getString(paramInt));
    }

    public void setTitleLeftText(String paramString) {
        this.leftText.setText(paramString);
    }

    /**
     * 设置标题右侧的文字标题
     */
    public void setTitleRightText(int resId) {
        setTitleRightText(getResources().getString(resId));
    }

    public void setTitleRightText(String paramString) {
        this.rightText.setText(paramString);
    }

    /**
     * 设置标题右侧的图片资源
     */
    public void setTitleRihgtImg(int resId) {
        Drawable img_off = getResources().getDrawable(resId);
        setTitleRihgtImg(img_off);
    }

    public void setTitleRihgtImg(Drawable paramDrawable) {
        paramDrawable.setBounds(0, 0, paramDrawable.getMinimumWidth(),
                paramDrawable.getMinimumHeight());
        this.rightText.setCompoundDrawables(null, null,
                paramDrawable, null);
    }

    /**
     * 设置中间的文字标题
     */
    public void setTitleText(int paramInt) {
        setTitleText(getResources().getString(paramInt));
    }

    public void setTitleText(String paramString) {
        this.titleText.setText(paramString);
    }
}
