/*
 * Backs a list with the channels held by ChannelManager, reading the singleton's list on every
 * call instead of keeping a copy, so notifyDataSetChanged shows its current contents. Rows reuse a
 * ChannelItemHolder stored in the view's tag.
 */
package com.jaltato.opop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;

public class ChannelAdapter extends BaseAdapter {

	public ChannelAdapter(Context context) {
		this.context = context;
	}

	Context context;

	@Override
	public int getCount() {
		return ChannelManager.INSTANCE.getChannels().size();
	}

	@Override
	public Object getItem(int index) {
		return ChannelManager.INSTANCE.getChannels().get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int index, View convert, ViewGroup parent) {
		ChannelItemHolder holder = null;
		LayoutInflater li = LayoutInflater.from(context);
		 // A new row is inflated and its child views looked up once; a recycled row reuses the
		 // holder saved in its tag, so findViewById is not repeated.
		 if (convert == null) {
			convert = li.inflate(R.layout.channel_item, parent, false);
			holder = new ChannelItemHolder(this);
			holder.findViews(convert);
			convert.setTag(holder);
		} else {
			holder = (ChannelItemHolder) convert.getTag();
		}
		
		holder.bind(index);

		return convert;
	}
}
