/*
 * Shows the channel list in a fragment: onCreateView inflates the layout and attaches a fresh
 * ChannelAdapter, and refresh asks that adapter to rebind its rows from the channel manager.
 */
package com.jaltato.opop.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaltato.opop.R;

public class ChannelListFragment extends Fragment {
	public static ChannelListFragment newInstance() {
		return new ChannelListFragment();
	}

	private ChannelAdapter adapter;
	ListView list;

	/**
	 * Call only after onCreateView, because the adapter is created there and is null until then.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.channel_list, null);
		list = (ListView) result.findViewById(R.id.channel_list_container);
		this.adapter = new ChannelAdapter(getActivity());
		list.setAdapter(adapter);

		return result;
	}

}
