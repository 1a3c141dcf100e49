/*
 * Inflates the entry button layout and, when the button is pressed, passes control to entryApp of
 * the hosting ExampleGuideActivity. Because of the cast, only ExampleGuideActivity can host this
 * fragment; any other activity throws ClassCastException on the click.
 */
package com.example.lechang.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lechang.ExampleGuideActivity;
import com.example.lechang.R;

/**
 * 引导页的最后一页:进入按钮
 */
public class EntryFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_entry, container, false);
		view.findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ExampleGuideActivity) getActivity()).entryApp();
			}
		});
		return view;
	}
}
