/*
 * Builds a menu with share, abuse, ignore and about buttons, each wired to its own click listener
 * that receives the fragment. The ignore button shows whether push notifications are active for
 * the current channel. updateNotifButtons redraws it from that flag at creation and after each
 * toggle.
 */
package com.jaltato.opop.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;

public class MenuFragment extends Fragment {
    Button shareButton;
    Button abuseButton;
    Button ignoreButton;
    Button aboutButton;

    public MenuFragment() {
        super();
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    /**
     * Icon and label both follow isPushNotifActive. When on, it shows notifications_button with
     * the ignore text. When off, it shows notifications_off_button with the unmute text.
     */
    final void updateNotifButtons() {
        ignoreButton.setCompoundDrawablesWithIntrinsicBounds(
            0,
            ChannelManager.INSTANCE.getCurrentChannel().isPushNotifActive() ? R.drawable.notifications_button : R.drawable.notifications_off_button,
            0,
            0 );
        ignoreButton.setText( ChannelManager.INSTANCE.getCurrentChannel().isPushNotifActive() ? R.string.menu_ignore_channel : R.string.menu_channel_unmute );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        final View rootView = inflater.inflate( R.layout.menu_fragment, null );

        shareButton = (Button)rootView.findViewById( R.id.menu_button_share );
        abuseButton = (Button)rootView.findViewById( R.id.menu_button_abuse );
        ignoreButton = (Button)rootView.findViewById( R.id.menu_button_ignore );
        aboutButton = (Button)rootView.findViewById( R.id.menu_button_about );

        // Runs only after ignoreButton is bound above, since it writes to that button.
        updateNotifButtons();

        ignoreButton.setOnClickListener( new NotifToggleClickListener( this ) );

        shareButton.setOnClickListener( new ShareClickListener( this ) );

        abuseButton.setOnClickListener( new AbuseClickListener( this ) );

        aboutButton.setOnClickListener( new AboutClickListener( this ) );

        return rootView;
    }

}
