/*
 * Shows a section title with an optional more button, set from constructor arguments or from the
 * areatitlecus XML attributes. Both constructors call initView, which inflates title_area, sets
 * the title and keeps the more button so that setMoreClickListener can attach a listener to it
 * later.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.mall.R;

/**
 * 自定义首页标题布局
 * 
 */
public class TitleareaView extends LinearLayout {

	private TextView morebtn;
	public TitleareaView(Context context,String title,boolean showmore) {
		super(context);
		initView(context,title, showmore);
	}

	public TitleareaView(Context context, AttributeSet attributeSet ) {
		super(context,attributeSet);
		final TypedArray a = context.obtainStyledAttributes(attributeSet,
				R.styleable.areatitlecus);
		// indexes into R.styleable.areatitlecus
		final  String title= a.getString(R.styleable.areatitlecus_at_name);
		// When at_showmore is absent from the XML, the more button is shown.
		final boolean showmore= a.getBoolean(R.styleable.areatitlecus_at_showmore, true);
		a.recycle();
		initView(context, title, showmore);
	}
	
	void initView(Context context,String title, boolean showmore){
		// Inflated against this view so its layout parameters apply, but not attached, so the
		// single addView below adds it only once.
		View v =LayoutInflater.from(context).inflate(R.layout.title_area, this, false);
		TextView titletv=v.findViewById(R.id.titlename);
		titletv.setText(title);
		morebtn=v.findViewById(R.id.more);
		if(!showmore)
			morebtn.setVisibility(View.GONE);
			else
				morebtn.setVisibility(View.VISIBLE);
		addView(v);
	};
	public void setMoreClickListener(OnClickListener onClickListener){
		morebtn.setOnClickListener(onClickListener);
	}
}
