/*
 * Binds OrderPostView's area button and its two address rows from a view source, and routes clicks
 * on the area button and the right bar button to the view's handlers. reset clears the bound
 * fields.
 */
package com.torsalia.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class OrderPostView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final OrderPostView target, Object source) {
			View view;
		// findRequiredView looks up each id once; its description names the field or method that
		// needed it. The same lookup fills the field and gets the click listener.
		view = finder.findRequiredView(source, R.id.btnCenter, "field 'btnCenter' and method 'clickCounty'");
		target.btnCenter = (Button) view;
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.clickCounty();
				}
			}
		);
		view = finder.findRequiredView(source, R.id.rowDepartureAddress, "field 'rowDepartureAddress'");
		target.rowDepartureAddress = view;
		view = finder.findRequiredView(source, R.id.rowDestinationAddress, "field 'rowDestinationAddress'");
		target.rowDestinationAddress = view;
		// btnRight only gets a listener and is kept in no field, so reset has nothing to clear for
		// it.
		view = finder.findRequiredView(source, R.id.btnRight, "method 'clickRightBar'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View p0
				) {
					target.clickRightBar();
				}
			}
		);
	}

	public static void reset(OrderPostView target) {
		target.btnCenter = null;
		target.rowDepartureAddress = null;
		target.rowDestinationAddress = null;
	}
}
