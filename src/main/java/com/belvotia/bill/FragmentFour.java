/*
 * Empty support fragment with no view or behaviour of its own.
 */
package com.belvotia.bill;

import android.support.v4.app.Fragment;

public class FragmentFour extends Fragment{

	public FragmentFour() {
	}
}
