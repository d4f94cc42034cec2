package com.torvenor.mm;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class NMessageBox {
	static public final int e_MessageBox_None = 0;

	static public final int NB_OK = 0;

	static public final int NB_OKCANCEL = 1;

    static public final int NIDOK = 0;

    static public final int NIDCANCEL = 1;

	/**
	 * The OK button is always added. Cancel is added only when BtnFlag is NB_OKCANCEL. Each
	 * button reports eMessageBox back to native code with NIDOK or NIDCANCEL.
	 */
	public void CreateMessageBox(final int eMessageBox, int BtnFlag, String strTitle, String strMessage, String okTitle, String cancelTitle) {
		AlertDialog.Builder Builder = new AlertDialog.Builder(Marbles.GetInstance());

		Builder.setTitle(strTitle);
		Builder.setMessage(strMessage);
		// The box cannot be dismissed without a button, so native code always receives a result.
		Builder.setCancelable(false);
		Builder.setIcon(R.drawable.icon);

		Builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NNative.nativeMessageBoxCallback(eMessageBox, NIDOK);
			}
		});

		if (BtnFlag == NB_OKCANCEL) {
			Builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NNative.nativeMessageBoxCallback(eMessageBox, NIDCANCEL);
				}
			});
		}

		Builder.show();
	}
}
