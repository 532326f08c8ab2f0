/*
 * Handles the refuse button. It drops the pending preview by returning to CONSULT mode, logs a
 * cancel event and loads the current channel's picture.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.util.Analytics;

class CancelClickListener implements View.OnClickListener
{

    final MainActivity activity;

    CancelClickListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.setMode( ScreenMode.CONSULT );

        Analytics.trackEvent( "Event", "cancel" );

        activity.loadChannelPicture();
    }

}
