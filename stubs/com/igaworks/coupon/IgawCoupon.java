// Stand-in for IgaWorks' coupon dialog. There is no coupon server here: any code that is not
// empty is accepted, an empty one is refused.
package com.igaworks.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.igaworks.coupon.interfaces.CouponCallbackListener;

public class IgawCoupon {
	public static void showCouponDialog(final Activity activity, final boolean isToast,
			final CouponCallbackListener listener) {
		final EditText code = new EditText(activity);
		final AlertDialog[] dialog = new AlertDialog[1];
		dialog[0] = new AlertDialog.Builder(activity)
				.setTitle("Coupon")
				.setView(code)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						boolean result = code.getText().length() != 0;
						String message = result ? "Coupon accepted" : "Enter a coupon code";
						Log.i("IgawCoupon", message + ": " + code.getText());
						if (isToast) {
							Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
						}
						listener.run(dialog[0], result, result ? null : message);
					}
				})
				.show();
	}
}
