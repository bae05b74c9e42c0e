// Stand-in for the AdMob SDK's AdView (an ad service, not served): a plain view that a layout can
// hold, shown as a solid banner; it loads and shows no ads.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
	}
}
