// Stand-in for IgaWorks' banner view: a plain placeholder that shows the spot key of the banner
// it runs, on a dark strip, and is empty while none runs.
package com.igaworks.displayad.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class BannerContainerView extends TextView {
	public BannerContainerView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}
}
