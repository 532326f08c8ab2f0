/*
 * Flips the current channel's push notification flag from the menu and saves all channels through
 * ChannelManager. It then redraws the menu's notification button to match.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.core.ChannelManager;

class NotifToggleClickListener implements View.OnClickListener
    {
        final /* package */MenuFragment menuFragment;

        /* package */NotifToggleClickListener( MenuFragment menuFragment )
        {
            this.menuFragment = menuFragment;
        }

        @Override
        public void onClick( View view )
        {
            // Each branch writes the opposite flag and saves before redrawing, because
            // updateNotifButtons reads the flag back from the channel.
            if( ChannelManager.INSTANCE.getCurrentChannel().isPushNotifActive() )
            {
                ChannelManager.INSTANCE.getCurrentChannel().setPushNotifActive( false );
                ChannelManager.INSTANCE.saveChannels( menuFragment.getActivity() );
                menuFragment.updateNotifButtons();

            } else
            {
                ChannelManager.INSTANCE.getCurrentChannel().setPushNotifActive( true );
                ChannelManager.INSTANCE.saveChannels( menuFragment.getActivity() );
                menuFragment.updateNotifButtons();
            }
        }
    }
