/*
 * Maps fling gestures to MainActivity actions. The larger of horizontal and vertical travel
 * decides the axis. Horizontal flings call the swipe methods, and vertical ones switch to the
 * previous or next channel.
 */
package com.jaltato.opop.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener
    extends GestureDetector.SimpleOnGestureListener
{

    final MainActivity activity;

    public FlingGestureListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public boolean onDown( MotionEvent e )
    {
        return true;
    }

    @Override
    public boolean onFling( MotionEvent event1, MotionEvent event2, float velocityX, float velocityY )
    {
        try
        {
            float diffY = event2.getY() - event1.getY();
            float diffX = event2.getX() - event1.getX();
            if( Math.abs( diffX ) > Math.abs( diffY ) )
            {
                // Both travel and speed must exceed 100 on that axis. For example, diffX -150,
                // diffY 40 and velocityX -300 give a left swipe.
                if( Math.abs( diffX ) > 100.0F && Math.abs( velocityX ) > 100.0F )
                {
                    if( diffX > 0 )
                        activity.onSwipeRight();
                    else
                        activity.onSwipeLeft();
                }
            } else
            {
                if( Math.abs( diffY ) > 100.0F && Math.abs( velocityY ) > 100.0F )
                {
                    // Screen y grows downward, so a downward fling (diffY > 0) shows the previous
                    // channel.
                    if( diffY > 0 )
                        activity.showPreviousChannel();
                    else
                        activity.showNextChannel();
                }
            }
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return false;
    }

}
