/*
 * Holds the child views of one channel row and fills them from the channel at a list position.
 * findViews must run once per inflated row before bind, because bind writes into the fields it
 * sets. bind runs again on every reuse and replaces the click listeners, so they point at the
 * row's current channel.
 */
package com.jaltato.opop.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelImageLoader;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.model.channel.ChannelPreference;

class ChannelItemHolder {
	final ChannelAdapter adapter;

	ChannelItemHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}

	View itemView;
	TextView name;
	TextView newCount;
	ImageView picture;
	ImageView deleteButton;

	public void bind(int index) {
		ChannelPreference channel = ChannelManager.INSTANCE.getChannels().get(index);
		name.setText(channel.getName());
		Bitmap bmp = ChannelImageLoader.INSTANCE.getPicture(adapter.context, channel);
		picture.setImageBitmap(bmp);
		itemView.setOnClickListener(new ChannelOpenListener(this, channel));

		deleteButton.setOnClickListener(new ChannelDeleteListener(this, channel));

		// The badge shows only a positive count: 3 new items display "3", while 0 hides the view
		// entirely so it takes no layout space.
		if (channel.getNewOpopCount() > 0) {
			this.newCount.setVisibility(View.VISIBLE);
			this.newCount.setText("" + channel.getNewOpopCount());
		} else {
			this.newCount.setVisibility(View.GONE);
		}
	}

	public void findViews(View convert) {
		this.itemView = convert;
		name = (TextView) convert.findViewById(R.id.channel_item_name);
		newCount = (TextView) convert.findViewById(R.id.channel_item_new_number);
		picture = (ImageView) convert.findViewById(R.id.channel_item_picture);
		deleteButton = (ImageView) convert.findViewById(R.id.channel_item_delete);
	}
}
