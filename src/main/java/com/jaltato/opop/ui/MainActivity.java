/*
 * Runs the main screen, which shows the current channel's latest picture and lets the user
 * capture, pick or receive an image to publish. The mode field holds a ScreenMode, and setMode
 * turns it into visible controller layouts. Results arrive over the Otto bus, which the activity
 * joins only between onResume and onPause. pictureAvailable shows a loaded picture, and other
 * handlers react to likes, uploads, new pictures and channel changes. Every image to publish is
 * first copied to hop.jpg in internal storage, then decoded by loadPictureFile, which enters
 * PUBLISH.
 */
package com.jaltato.opop.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jaltato.opop.OpopApplication;
import com.jaltato.opop.R;
import com.jaltato.opop.component.LikeCountTextView;
import com.jaltato.opop.core.BusHolder;
import com.jaltato.opop.core.ChannelImageLoader;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.core.ConfigManager;
import com.jaltato.opop.core.MediaHelper;
import com.jaltato.opop.core.SoundPlayer;
import com.jaltato.opop.events.CguCheckedEvent;
import com.jaltato.opop.events.ChannelDeleteEvent;
import com.jaltato.opop.events.ChannelSelectEvent;
import com.jaltato.opop.events.LikeEvent;
import com.jaltato.opop.events.NewPictureEvent;
import com.jaltato.opop.events.PictureAvailableEvent;
import com.jaltato.opop.events.UploadErrorEvent;
import com.jaltato.opop.events.UploadSuccessEvent;
import com.jaltato.opop.model.picture.ImageBundle;
import com.jaltato.opop.util.Analytics;
import com.jaltato.opop.util.FileUtils;
import com.jaltato.opop.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity
    extends android.support.v4.app.FragmentActivity
{

    ImageView               pictureView;
    LinearLayout            mainLayout;
    LinearLayout            mainControllerLayout;
    LinearLayout            acceptControllerLayout;
    LinearLayout            channelControllerLayout;
    LinearLayout            tutoControllerLayout;
    RelativeTimeTextView    timeAgoView;
    ProgressBar             progressBar;
    LikeCountTextView       likesView;
    ImageView               likesIcon;
    ChannelListFragment     channelListFragment;
    TutoFragment            tutorialFragment;
    Button                  continueButton;
    ImageView               timeAgoIcon;
    android.support.v4.view.GestureDetectorCompat gestureDetector;
    /**
     * Tag under which the tutorial fragment is added, and looked up again after re-creation.
     */
    private String          fragmentTag;
    MenuFragment            menuFragment;
    ImageView               menuButton;
    TextView                channelNameView;
    /**
     * Upload dialog the user cannot cancel. onResume and both upload result handlers dismiss it.
     */
    ProgressDialog          progressDialog;
    Bitmap                  picture;
    /**
     * Current screen state, starting in CONSULT. setMode writes it, while loadChannelPicture,
     * newPictureReceived and onBackPressed branch on it.
     */
    ScreenMode               mode = ScreenMode.CONSULT;

    /**
     * Toggles the like and time-ago indicators with their icons as one group. Controller layouts
     * and the spinner are set separately.
     */
    private void setControlsVisibility( int visibility )
    {
        likesIcon.setVisibility( visibility );
        timeAgoView.setVisibility( visibility );
        timeAgoIcon.setVisibility( visibility );
        likesView.setVisibility( visibility );
    }

    private void openChannelFromUrl( Intent intent )
    {
        String urlString = intent.getData().toString();
        // Links of the form <scheme>://c/<channel name>
        Pattern p = Pattern.compile( ":\\/\\/c\\/(.*)$" );
        Matcher m = p.matcher( urlString );
        // find() lets the match start anywhere, and the greedy group runs to the end, so anything
        // after the name, such as a query string, stays part of it.
        if( m.find() )
        {
            try
            {
                String channelName = m.group( 1 );
                channelName = URLDecoder.decode( channelName, "UTF-8" );
                ChannelManager.INSTANCE.addChannel( this, channelName );
            } catch( UnsupportedEncodingException e )
            {
            }
        }
    }

    /**
     * Fades from the drawable now shown to the new picture over 150 ms. If the view already holds
     * a TransitionDrawable, its second layer, the picture faded in last, becomes the start layer,
     * so transitions never nest. Any other drawable type leaves the start layer null.
     */
    private void crossfadeImage( ImageView iv, Bitmap picture )
    {
        BitmapDrawable previous = null;

        Drawable drawable = iv.getDrawable();

        if( drawable instanceof TransitionDrawable )
        {
            previous = (BitmapDrawable)( (TransitionDrawable)drawable ).getDrawable( 1 );
        } else if( drawable instanceof BitmapDrawable )
        {
            previous = (BitmapDrawable)drawable;
        }

        BitmapDrawable d = new BitmapDrawable( iv.getResources(), picture );
        TransitionDrawable transitionDrawable = new TransitionDrawable( new Drawable[] { previous, d } );
        iv.setImageDrawable( transitionDrawable );
        transitionDrawable.startTransition( 150 );
    }

    /**
     * Handles an ACTION_SEND image by copying the content behind EXTRA_STREAM into hop.jpg in
     * internal storage, in 1 KB chunks. The copy is then opened for publishing, since
     * loadPictureFile takes a File and this content exists only as a URI. Without EXTRA_STREAM
     * nothing happens.
     */
    private void importSharedImage( Intent intent )
    {
        Uri imageUri = intent.getParcelableExtra( Intent.EXTRA_STREAM );
        if( imageUri != null )
        {
            try
            {
                File file = new File( this.getFilesDir(), "hop.jpg" );
                OutputStream output = new FileOutputStream( file );

                InputStream input = null;

                byte[] buffer = new byte[1024];

                try
                {
                    input = getContentResolver().openInputStream( imageUri );
                    for( int read; ( read = input.read( buffer ) ) > 0; )
                    {
                        output.write( buffer, 0, read );
                    }
                } finally
                {
                    // Closing in finally releases both streams even when the read fails. input is
                    // still null if openInputStream threw.
                    if( input != null ) input.close();
                    output.close();
                }

                // Reached only after a complete copy; a failed one shows the toast below.
                loadPictureFile( file );
            } catch( IOException e )
            {
                Toast.makeText( this, R.string.load_error_message, Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * True when the etag of the channel's latest picture equals the one stored at its last like,
     * so a newer picture with a new etag reads as not liked. pictureAvailable uses it to choose
     * the filled like icon.
     */
    final boolean isLastPictureLiked()
    {
        return ChannelManager.INSTANCE.getCurrentChannel().getLastEtag()
            .equals( ChannelManager.INSTANCE.getCurrentChannel().getLastLikedEtag() );
    }

    /**
     * Names the camera's output file, lastopop.jpg in the app's external pictures folder. Its path
     * is saved in MediaHelper so onActivityResult can find the file again when the camera app
     * returns.
     */
    private File createPhotoFile()
    {
        File capturedPath = getExternalFilesDir( Environment.DIRECTORY_PICTURES );
        File capturedData = new File( capturedPath + "/lastopop.jpg" );
        MediaHelper.INSTANCE.setCameraFilePath( capturedData.getAbsolutePath() );
        return capturedData;
    }

    /**
     * Launches the camera, writing to the file from createPhotoFile. resolveActivity returns null
     * when no app handles image capture, and then a toast is shown instead of starting an intent
     * nothing can receive.
     */
    final void takePhoto()
    {
        Analytics.trackEvent( "Event", "takePhoto" );
        Intent takePictureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        if( takePictureIntent.resolveActivity( getPackageManager() ) != null )
        {
            File photoFile = createPhotoFile();
            if( photoFile != null )
            {
                takePictureIntent.putExtra( MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile( photoFile ) );
                startActivityForResult( takePictureIntent, 1 );
            } else
            {
                Toast.makeText( this, R.string.load_error_message, Toast.LENGTH_SHORT ).show();
            }

        } else
        {
            Toast.makeText( this, R.string.load_error_message, Toast.LENGTH_SHORT ).show();
        }
    }

    final void browsePhoto()
    {
        Analytics.trackEvent( "Event", "browse" );
        Intent intent = new Intent( Intent.ACTION_PICK,
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
        intent.setType( "image/*" );
        // Request code 2 selects the gallery branch of onActivityResult, just as code 1 in
        // takePhoto selects the camera branch.
        startActivityForResult( intent, 2 );

    }

    /**
     * Hands the current channel to ChannelImageLoader and swaps the indicators for the spinner,
     * which pictureAvailable reverses once the picture is reported. In PUBLISH, CHANNEL and
     * SETTINGS it does nothing, so it cannot replace a preview waiting to be published.
     */
    final void loadChannelPicture()
    {
        if( mode == ScreenMode.CONSULT || mode == ScreenMode.TUTO)
        {
            progressBar.setVisibility( View.VISIBLE );
            setControlsVisibility( View.GONE );
            ChannelImageLoader.INSTANCE.loadPicture( this, ChannelManager.INSTANCE.getCurrentChannel() );
            channelNameView.setText( ChannelManager.INSTANCE.getCurrentChannel().getName() );
        }

    }

    /**
     * Advances ChannelManager to the next channel and shows its name at once. The picture reloads
     * only in CONSULT or TUTO, through loadChannelPicture.
     */
    final void showNextChannel()
    {
        ChannelManager.INSTANCE.nextChannel( this );
        channelNameView.setText( ChannelManager.INSTANCE.getCurrentChannel().getName() );
        loadChannelPicture();
    }

    final void showPreviousChannel()
    {
        ChannelManager.INSTANCE.previousChannel( this );
        channelNameView.setText( ChannelManager.INSTANCE.getCurrentChannel().getName() );
        loadChannelPicture();
    }

    final void onSwipeRight()
    {
        Log.d( "HomeActivity", "onSwipeRight" );

    }

    final void onSwipeLeft()
    {
        Log.d( "HomeActivity", "onSwipeLeft" );
    }

    /**
     * Stores the mode, then shows or hides the four controller layouts for it. PUBLISH, CHANNEL,
     * SETTINGS and CONSULT also set the menu button and the indicators, while TUTO leaves both as
     * they were. Only CONSULT starts a picture load.
     */
    protected void setMode( ScreenMode mode )
    {
        this.mode = mode;
        
        switch( mode )
        {
            case PUBLISH:
                acceptControllerLayout.setVisibility( View.VISIBLE );
                mainControllerLayout.setVisibility( View.GONE );
                channelControllerLayout.setVisibility( View.GONE );
                tutoControllerLayout.setVisibility( View.GONE );
                setControlsVisibility( View.GONE );
                menuButton.setVisibility( View.GONE );
                break;

            case CHANNEL:
                acceptControllerLayout.setVisibility( View.GONE );
                mainControllerLayout.setVisibility( View.GONE );
                channelControllerLayout.setVisibility( View.VISIBLE );
                // In CHANNEL the label becomes a bold close label, and CONSULT puts back the
                // channel name and normal weight.
                channelNameView.setTypeface( null, Typeface.BOLD );
                channelNameView.setText( R.string.close );
                tutoControllerLayout.setVisibility( View.GONE );
                menuButton.setVisibility( View.GONE );
                setControlsVisibility( View.GONE );
                break;

            case SETTINGS:

                acceptControllerLayout.setVisibility( View.GONE );
                // INVISIBLE rather than GONE keeps the main controller's space in SETTINGS, so the
                // views around it don't shift.
                mainControllerLayout.setVisibility( View.INVISIBLE );
                channelControllerLayout.setVisibility( View.GONE );
                tutoControllerLayout.setVisibility( View.GONE );
                menuButton.setVisibility( View.VISIBLE );
                menuButton.setImageResource( R.drawable.menu_selected );
                setControlsVisibility( View.GONE );
                break;

            case CONSULT:
                // Pop the fragments off the back stack
                android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                // getBackStackEntryCount() is read again on every pass while popBackStack() pops, so
                // the loop can stop before the back stack is empty.
                for( int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i )
                {
                    fragmentManager.popBackStack();
                }

                acceptControllerLayout.setVisibility( View.GONE );
                mainControllerLayout.setVisibility( View.VISIBLE );
                channelControllerLayout.setVisibility( View.GONE );
                tutoControllerLayout.setVisibility( View.GONE );
                channelNameView.setText( ChannelManager.INSTANCE.getCurrentChannel().getName() );
                channelNameView.setTypeface( null, Typeface.NORMAL );
                menuButton.setImageResource( R.drawable.menu );
                menuButton.setVisibility( View.VISIBLE );
                setControlsVisibility( View.VISIBLE );
                // mode is already CONSULT here, which loadChannelPicture requires before it loads.
                loadChannelPicture();

                break;

            case TUTO:
                acceptControllerLayout.setVisibility( View.GONE );
                mainControllerLayout.setVisibility( View.GONE );
                channelControllerLayout.setVisibility( View.GONE );
                tutoControllerLayout.setVisibility( View.VISIBLE );
                break;

            default:
                break;
        }
        
    }

    /**
     * Builds the preview from a file. It decodes with 600 by 600 bounds, scales with the same
     * bounds, then rotates by the angle ImageUtils.getExifRotation reads from the file. Any
     * exception, such as a missing or undecodable file, shows a toast and leaves mode and view
     * unchanged.
     */
    public void loadPictureFile( File file )
    {
        try
        {
            Matrix matrix = new Matrix();

            matrix.postRotate( ImageUtils.getExifRotation( file ) );

            picture = MediaHelper.decodeBitmap( file.getAbsolutePath(), 600, 600 );
            picture = ImageUtils.scaleBitmap( picture, 600, 600 );
            // Applies the rotation with filtering. A 90-degree angle swaps the sides, so a 600 by
            // 450 bitmap comes out 450 by 600.
            picture = Bitmap.createBitmap( picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true );

        } catch( Exception e )
        {
            Toast.makeText( this, R.string.load_error_message, Toast.LENGTH_SHORT ).show();
            return;
        }

        // In PUBLISH, loadChannelPicture and newPictureReceived skip reloading, so the preview
        // stays until accept or cancel.
        setMode( ScreenMode.PUBLISH );
        pictureView.setImageBitmap( picture );
    }

    
    /**
     * Plays a sound and vibrates 200 ms for each new picture, whatever the mode. Outside PUBLISH
     * it also shows a snackbar naming the event's channel, whose action goes to
     * OpenChannelActionListener, and reloads the current channel's picture. In PUBLISH the preview
     * is left alone.
     */
    @com.squareup.otto.Subscribe
    public void newPictureReceived( NewPictureEvent event )
    {
        SoundPlayer.play( this, R.raw.opop_raw );

        Vibrator v = (Vibrator)getSystemService( VIBRATOR_SERVICE );
        v.vibrate( 200 );

        if( this.mode != ScreenMode.PUBLISH )
        {
            com.nispok.snackbar.SnackbarManager.show(
                com.nispok.snackbar.Snackbar.with( getApplicationContext() )
                .text( String.format( getString( R.string.new_opop_snackbar ), event.getChannelName() ) )
                .actionLabel( getString( R.string.new_opop_snackbar_action ) )
                .type( com.nispok.snackbar.enums.SnackbarType.MULTI_LINE )
                .actionListener( new OpenChannelActionListener( this, event ) ),
                this );

            loadChannelPicture();
        }
    }

    /**
     * Receives results from takePhoto (code 1) and browsePhoto (code 2) and ignores other codes.
     * Both accepted paths leave the image in hop.jpg for loadPictureFile, while a cancelled result
     * only logs a denied event. Any exception, for example a null result intent, logs loadError
     * and shows a toast.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        try
        {
            switch( requestCode )
            {
                case 1:

                    if( resultCode == RESULT_OK )
                    {
                        File currentPaperOpopFile = new File( this.getFilesDir(), "hop.jpg" );
                        // The camera wrote to the EXTRA_OUTPUT path kept by createPhotoFile, so
                        // the result intent is not read here.
                        File lastcameraOpopFile = new File( MediaHelper.INSTANCE.getCameraFilePath() );

                        // A failed copy goes to the outer handler, so no previous "hop.jpg" is loaded.
                        FileUtils.copyFile( lastcameraOpopFile, currentPaperOpopFile );
                        loadPictureFile( currentPaperOpopFile );
                    } else
                    {
                        Analytics.trackEvent( "Event", "takePhotoDenied" );
                    }
                    break;

                case 2:

                    if( resultCode == RESULT_OK )
                    {
                        // Same copy into hop.jpg as importSharedImage, from the URI of the picked
                        // image.
                        Uri selectedImage = data.getData();
                        File file = new File( this.getFilesDir(), "hop.jpg" );
                        OutputStream output = new FileOutputStream( file );
                        InputStream input = null;

                        byte[] buffer = new byte[1024];

                        try
                        {
                            input = getContentResolver().openInputStream( selectedImage );
                            for( int read; ( read = input.read( buffer ) ) > 0; )
                            {
                                output.write( buffer, 0, read );
                            }
                        } finally
                        {
                            if( input != null ) input.close();
                            output.close();
                        }

                        loadPictureFile( file );
                    } else
                    {
                        Analytics.trackEvent( "Event", "browseDenied" );
                    }
                    break;

                default:
                    break;
            }

        } catch( Exception e )
        {
            Analytics.trackEvent( "Error", "loadError" );
            Toast.makeText( this, R.string.load_error_message, Toast.LENGTH_SHORT ).show();
        }
    }

       
    
    /**
     * Back returns from CHANNEL or SETTINGS to CONSULT instead of leaving. In TUTO, CONSULT and
     * PUBLISH it keeps its default behavior.
     */
    @Override
    public void onBackPressed()
    {
        if( mode == ScreenMode.CHANNEL )
        {
            setMode(ScreenMode.CONSULT);
        } else if( mode == ScreenMode.SETTINGS )
        {
            setMode( ScreenMode.CONSULT );
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * Removes the named channel from ChannelManager, then refreshes the list fragment so the entry
     * disappears.
     */
    @com.squareup.otto.Subscribe
    public void onChannelDeleted( ChannelDeleteEvent event )
    {
        ChannelManager.INSTANCE.removeChannel( this, event.getChannelName() );
        channelListFragment.refresh();
    }


    /**
     * setMode(CONSULT) runs first and shows the previous channel. selectChannel then makes the
     * chosen one current, and its name and picture are shown.
     */
    @com.squareup.otto.Subscribe
    public void onChannelSelected( ChannelSelectEvent event )
    {
        setMode( ScreenMode.CONSULT );
        ChannelManager.INSTANCE.selectChannel( this, event.getChannelName() );
        channelNameView.setText( event.getChannelName() );
        loadChannelPicture();
    }

    /**
     * Binds views and click listeners, then handles the launch: a tutorial on first launch, a
     * channel given as an extra or a URL, and an ACTION_SEND image. The channel picture itself
     * loads in onResume, after the bus is registered.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        Analytics.trackScreen( "Home Screen" );

        setContentView( R.layout.main_activity );
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressDialog = new ProgressDialog( this );
        progressDialog.setCancelable( false );
        progressDialog.setMessage( getResources().getString( R.string.upload_in_progress ) );

        pictureView = (ImageView)findViewById( R.id.main_iv_picture );
        mainLayout = (LinearLayout)findViewById( R.id.main_activity_ll_main );
        mainControllerLayout = (LinearLayout)findViewById( R.id.main_activity_ll_main_controller );
        acceptControllerLayout = (LinearLayout)findViewById( R.id.main_activity_ll_accept_controller );
        channelControllerLayout = (LinearLayout)findViewById( R.id.main_activity_ll_channel_controller );
        tutoControllerLayout = (LinearLayout)findViewById( R.id.main_activity_ll_tuto_controller );
        timeAgoView = (RelativeTimeTextView)findViewById( R.id.main_tv_time_ago );
        timeAgoIcon = (ImageView)findViewById( R.id.img_ago );
        likesView = (LikeCountTextView)findViewById( R.id.main_tv_likes );
        likesIcon = (ImageView)findViewById( R.id.main_iv_likes );
        channelNameView = (TextView)findViewById( R.id.main_tv_channel );
        channelNameView.setText( ChannelManager.INSTANCE.getCurrentChannel().getName() );
        channelNameView.setOnClickListener( new ChannelToggleListener( this ) );
        menuButton = (ImageView)findViewById( R.id.main_iv_menu );
        menuButton.setOnClickListener( new SettingsClickListener( this ) );
        findViewById( R.id.main_clickable_like ).setOnClickListener( new LikesClickListener( this ) );
        progressBar = (ProgressBar)findViewById( R.id.marker_progress );
        progressBar.setVisibility( View.GONE );
        pictureView.setOnClickListener( new RefreshClickListener( this ) );
        pictureView.setOnTouchListener( new TouchListener( this ) );

        findViewById( R.id.main_activity_bt_pic ).setOnClickListener( new TakePhotoClickListener( this ) );
        findViewById( R.id.main_activity_bt_folder ).setOnClickListener( new BrowsePhotoClickListener( this ) );
        findViewById( R.id.main_activity_bt_accept ).setOnClickListener( new UploadClickListener( this ) );
        findViewById( R.id.main_activity_bt_refuse ).setOnClickListener( new CancelClickListener( this ) );

        findViewById( R.id.main_activity_bt_add_channel ).setOnClickListener( new NewChannelListener( this ) );

        continueButton = (Button)findViewById( R.id.main_activity_bt_continue );
        continueButton.setOnClickListener( new CguStepListener( this ) );


        gestureDetector = new android.support.v4.view.GestureDetectorCompat( this, new FlingGestureListener( this ) );


        if( ConfigManager.INSTANCE.isFirstLaunch( this ) )
        {
            fragmentTag = "tutfrag";
            // On a fresh start the tutorial fragment is added. After re-creation the framework has
            // already restored it, so it is only looked up and no second copy is added.
            if( savedInstanceState == null )
            {
                if( tutorialFragment == null )
                    tutorialFragment = TutoFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add( R.id.main_fl_fragment_picture, tutorialFragment, fragmentTag ).commit();
            } else
            {
                tutorialFragment = (TutoFragment)getSupportFragmentManager().findFragmentByTag( fragmentTag );
            }

            // TUTO shows only the tutorial controller. onTutoAccept later relabels continueButton
            // and enables it from the event's checked flag.
            setMode( ScreenMode.TUTO );
        }
        
        Intent intent = getIntent();
        // A channel extra takes precedence over a data URI. Either one only changes the current
        // channel, which onResume then loads.
        if( intent.hasExtra( "MainActivity.channel" ) )
        {
            String channelName = intent.getStringExtra( "MainActivity.channel" );
            ChannelManager.INSTANCE.selectChannel( this, channelName );
        } else if( intent.getData() != null )
        {
            openChannelFromUrl( intent );
        }

        if( Intent.ACTION_SEND.equals( intent.getAction() ) && intent.getType() != null )
        {
            if( intent.getType().startsWith( "image/" ) )
            {
                importSharedImage( intent );
            }
        } else
        {
            // Runs for any intent that is not ACTION_SEND with a type, showing what the loader
            // already holds for the current channel. A shared non-image type skips both branches.
            pictureAvailable( new PictureAvailableEvent( false ) );
        }



    }

    /**
     * Applies only to the current channel, matched by technical name. A count of 0 clears the
     * label instead of showing 0. The kiss sound plays only for a nonzero count whose event asks
     * for sound.
     */
    @com.squareup.otto.Subscribe
    public void onLike( LikeEvent likeEvent )
    {
        if( ChannelManager.INSTANCE.getCurrentChannel().getTechnicalName().equals( likeEvent.getTechnicalName() ) )
        {
            if( likeEvent.getLikeCount() != 0 )
            {
                if( likeEvent.shouldPlaySound() )
                {
                    SoundPlayer.play( this, R.raw.opop_kiss );
                }

                likesView.setText( "" + likeEvent.getLikeCount() );
            } else
            {
                likesView.setText( "" );
            }
        }
    }

    
    /**
     * Handles an intent delivered to the running activity. Unlike in onCreate, the three cases
     * form one else-if chain, so a shared image is imported only when the intent has neither a
     * channel extra nor a data URI.
     */
    @Override
    protected void onNewIntent( Intent intent )
    {
        if( intent.hasExtra( "MainActivity.channel" ) )
        {
            String channelName = intent.getStringExtra( "MainActivity.channel" );
            ChannelManager.INSTANCE.selectChannel( this, channelName );
            channelNameView.setText( ChannelManager.INSTANCE.getCurrentChannel().getName() );
            loadChannelPicture();
        } else if( intent.getData() != null )
        {
            openChannelFromUrl( intent );
        } else if( Intent.ACTION_SEND.equals( intent.getAction() ) && intent.getType() != null )
        {
            if( intent.getType().startsWith( "image/" ) )
            {
                importSharedImage( intent );
            }
        }

        super.onNewIntent( intent );
    }

    /**
     * Undoes onResume. Readiness is cleared and the bus unregistered, so events posted while the
     * activity is paused don't reach it.
     */
    @Override
    protected void onPause()
    {
        OpopApplication.clearReady();
        BusHolder.INSTANCE.getBus().unregister( this );
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        OpopApplication.setReady();

        // A dialog still showing here means the upload result may have been posted while
        // unregistered. The dialog is closed and the screen reset to CONSULT.
        if( progressDialog.isShowing() )
        {
            progressDialog.dismiss();
            setMode( ScreenMode.CONSULT );
        }

        // Registering before loadChannelPicture lets a PictureAvailableEvent from that load reach
        // pictureAvailable.
        BusHolder.INSTANCE.getBus().register( this );
        loadChannelPicture();
    }

    /**
     * mode stays PUBLISH, so after the toast the user can accept again or cancel.
     */
    @com.squareup.otto.Subscribe
    public void onSendPictureError( UploadErrorEvent event )
    {
        progressDialog.dismiss();
        Toast.makeText( this, R.string.load_error_message, Toast.LENGTH_SHORT ).show();
    }

    @com.squareup.otto.Subscribe
    public void onSendPictureSuccess( UploadSuccessEvent event )
    {
        progressDialog.dismiss();
        setMode( ScreenMode.CONSULT );
    }

    @com.squareup.otto.Subscribe
    public void onTutoAccept( CguCheckedEvent event )
    {
        continueButton.setText( R.string.main_button_start );
        continueButton.setEnabled( event.isChecked() );
    }

    /**
     * Ends loading and shows the current channel's picture. The event's fields are not read, since
     * the bundle comes from ChannelImageLoader. With no picture, only the spinner and indicators
     * change. Otherwise the like icon, time-ago reference, like count and image update, and the
     * background crossfades to the blurred copy over 150 ms.
     */
    @com.squareup.otto.Subscribe
    public void pictureAvailable( PictureAvailableEvent event )
    {
        progressBar.setVisibility( View.GONE );
        setControlsVisibility( View.VISIBLE );

        ImageBundle imageBundle = ChannelImageLoader.INSTANCE.getImageBundle( this, ChannelManager.INSTANCE.getCurrentChannel() );

        if( imageBundle.getPicture() != null )
        {
            likesIcon.setImageResource( isLastPictureLiked() ? R.drawable.likes_selected : R.drawable.likes );
            timeAgoView.setReferenceTime( ChannelManager.INSTANCE.getCurrentChannel().getModified() );

            likesView.setReferenceTime( ChannelManager.INSTANCE.getCurrentChannel().getModified() );
            // A count above 0 is shown as is, so 3 gives '3'. Zero or less gives an empty label,
            // as in onLike.
            likesView.setText( ""
                + ( ChannelManager.INSTANCE.getCurrentChannel().getLastLikeCount() > 0
                ? ChannelManager.INSTANCE.getCurrentChannel().getLastLikeCount() : "" ) );

            crossfadeImage( pictureView, imageBundle.getPicture() );

            Drawable drawable = mainLayout.getBackground();
            Drawable previous = null;
            // As in crossfadeImage, the second layer of an earlier transition becomes the start
            // layer. Here any drawable, or none, is accepted.
            if( drawable instanceof TransitionDrawable )
            {
                previous = ( (TransitionDrawable)drawable ).getDrawable( 1 );
            } else
            {
                previous = drawable;
            }

            BitmapDrawable b = new BitmapDrawable( mainLayout.getResources(), imageBundle.getBlurred() );
            TransitionDrawable transitionDrawable =
                new TransitionDrawable( new Drawable[] {
                    previous, b } );

            mainLayout.setBackgroundDrawable( transitionDrawable );
            transitionDrawable.startTransition( 150 );
        }

    }

    
}
