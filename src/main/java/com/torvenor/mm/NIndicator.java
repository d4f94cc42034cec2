/*
 * Shows and hides a full-screen, non-cancelable dialog holding a spinning 100x100 progress bar.
 * m_bShow tracks whether it is up, so repeated show() calls build only one dialog, and Dismiss()
 * without an earlier show() does nothing.
 */
package com.torvenor.mm;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class NIndicator {
	private Dialog m_Dialog = null;
	private boolean m_bShow = false;
	
	
	public void show(Context context) {
		if( !m_bShow ) {
			m_bShow = true;
			
		    // A new dialog is built each time show() runs after a Dismiss().
		    m_Dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		    m_Dialog.setCancelable(false);
		    
		    m_Dialog.getWindow().setGravity(Gravity.CENTER);
		    // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
		    m_Dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		    
		    ProgressBar progressBar = new ProgressBar(context);
		    
		    // These sizes are in pixels, so the spinner is 100x100 pixels on any screen density.
		    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100, 100);
		    progressBar.setLayoutParams(layoutParams);
		    progressBar.setIndeterminate(true);
		    progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.anim.custom_progressbar));
		    
		    LinearLayout layout    = new LinearLayout(context);
		    layout.setGravity(Gravity.CENTER);
		    layout.addView(progressBar);
		    
		    ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);  

		    m_Dialog.addContentView(layout,layParams);
		    
		    m_Dialog.show();
		}
	}
	
	public void Dismiss() {
		if( m_bShow ) {
			m_Dialog.dismiss();
			m_bShow = false;
		}
	}
	
	public boolean IsShowing() {
		return m_bShow;
	}
}
