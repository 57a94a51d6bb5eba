/*
 * Holds the one text view that CityAdapter stores as each row's tag.
 */
package com.obtevan.teacher.adapter;

import android.widget.TextView;

final class ViewHoldercity {
	TextView text;
}
