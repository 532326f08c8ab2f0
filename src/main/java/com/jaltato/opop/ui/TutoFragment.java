/*
 * Runs the three-screen first-launch tutorial. onCreateView inflates the layout, wires the terms
 * checkbox and starts at step ONE; advance then moves from ONE to TWO to FINAL, changing the
 * background and texts each time. The fields are package-visible so CguCheckListener can read the
 * step and toggle cguChecked.
 */
package com.jaltato.opop.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltato.opop.R;
import com.jaltato.opop.events.CguCheckedEvent;
import com.jaltato.opop.core.BusHolder;

public class TutoFragment extends Fragment {

	public static TutoFragment newInstance() {
		return new TutoFragment();
	}

	TutoStep step;
	RelativeLayout mainLayout;
	TextView titleText;
	TextView bottomText;
	TextView cguText;
	View cguCheckbox;

	boolean cguChecked = false;

	public boolean isCguChecked() {
		return cguChecked;
	}

	/**
	 * Calling advance at FINAL does nothing. Reaching FINAL posts an unchecked event, so
	 * subscribers start from terms that are not accepted.
	 */
	public void advance() {
		if (step == TutoStep.ONE) {
			step = TutoStep.TWO;
			mainLayout.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.welcome_tuto2));
			bottomText.setText("");
			titleText.setText(R.string.tuto_discover_channel);
		} else if (step == TutoStep.TWO) {
			step = TutoStep.FINAL;
			titleText.setText(R.string.tuto_explicit_warning);
			bottomText.setVisibility(View.INVISIBLE);
			cguText.setVisibility(View.VISIBLE);
			mainLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_tuto3));
			BusHolder.INSTANCE.getBus().post(new CguCheckedEvent(false));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.tuto, null);

		mainLayout = (RelativeLayout) result.findViewById(R.id.tuto_rl_main);
		titleText = (TextView) result.findViewById(R.id.tuto_tv_top);
		bottomText = (TextView) result.findViewById(R.id.tuto_tv_bottom);
		cguText = (TextView) result.findViewById(R.id.tuto_tv_cgu);

		cguCheckbox = result.findViewById(R.id.tuto_check_cgu);
		cguCheckbox.setOnClickListener(new CguCheckListener(this));

		// The step is reset here, so recreating the view starts the tutorial again at the first
		// screen.
		step = TutoStep.ONE;

		return result;
	}

}
