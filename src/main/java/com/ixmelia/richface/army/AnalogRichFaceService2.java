/*
 * Runs a Wear OS canvas watch face whose engine paints a background, date text, two battery
 * gauges, a step value, a compass ring and analog hands. onCreate loads bitmaps, styles the
 * PaintText objects and builds the components, then reloadConfiguration decides whether the step
 * counter and compass managers exist. While the face is visible and interactive, a Handler loop
 * calls invalidate at each whole second, or every 50 ms when the compass is enabled. Each onDraw
 * reads shared state filled elsewhere: mTime, mBattery from a broadcast, stepCount from the
 * listener or manager, and the compass degree. Broadcast receivers are registered only while the
 * face is visible.
 */
package com.ixmelia.richface.army;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.ixmelia.richface.army.common.ConfigData;
import com.ixmelia.richface.army.common.Constants;
import com.ixmelia.richface.army.common.CountStepListener;
import com.ixmelia.richface.army.common.DataConnectionListener;
import com.ixmelia.richface.army.common.DrawEventListener;
import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.PreferencesUtil;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;
import com.ixmelia.richface.army.common.manager.CompassManager;
import com.ixmelia.richface.army.common.manager.ConnectionManager;
import com.ixmelia.richface.army.common.manager.PhoneBatteryConnectionManager;
import com.ixmelia.richface.army.common.manager.StepCounterManager;
import com.ixmelia.richface.army.component.BackgroundComponent;
import com.ixmelia.richface.army.component.BatteryAnalogComponent;
import com.ixmelia.richface.army.component.BatteryAnalogComponentTel;
import com.ixmelia.richface.army.component.CompassComponent;
import com.ixmelia.richface.army.component.HourAnalogComponent;
import com.ixmelia.richface.army.component.HourDigitalComponent;
import com.ixmelia.richface.army.component.MinuteAnalogComponent;
import com.ixmelia.richface.army.component.MonthDateAndWeekDayDigitalComponent;
import com.ixmelia.richface.army.component.SecondsAnalogComponent;
import com.ixmelia.richface.army.component.SpeedDigitalComponent;
import com.ixmelia.richface.army.component.SpeedDigitalComponentKmh;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The service itself only creates an Engine; all drawing state and logic live in that inner class.
 */
public class AnalogRichFaceService2 extends CanvasWatchFaceService {


    private static final String TAG = "AnalogRichFaceService";
    /**
     * One second in milliseconds; the handler uses it to line each redraw up with the next whole
     * second.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Chosen only when configData reports the compass sensor as enabled.
     */
    private static final long INTERACTIVE_UPDATE_FRAME_MS = 50;//20 frames per second

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * The two listener callbacks, draw and storeStepCounts, only store a value and call
     * invalidate; the drawing happens later in onDraw.
     */
    private class Engine extends CanvasWatchFaceService.Engine implements DrawEventListener,CountStepListener {


        /**
         * Created with no Looper argument, so it posts to the Looper of the thread that constructs
         * the Engine; handleMessage then runs on that thread, where invalidate is called.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        // Invalidating before the running check means the current tick still
                        // produces a frame even when the loop stops here.
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long delayMs;
                            // the compass needs a fast refresh rate, otherwise redraw on the next full second
                            if(configData!=null) {
                                if (configData.isUseCompassSensor())
                                    delayMs = INTERACTIVE_UPDATE_FRAME_MS;
                                else {
                                    // Example: at timeMs ending in 1234, 1234 % 1000 = 234, so
                                    // delayMs = 766 and the next tick lands on the following whole
                                    // second.
                                    long timeMs = System.currentTimeMillis();
                                    delayMs = INTERACTIVE_UPDATE_RATE_MS
                                            - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                                }
                            }
                            else
                            {
                                long timeMs = System.currentTimeMillis();
                                delayMs = INTERACTIVE_UPDATE_RATE_MS
                                        - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            }

                            // Each message schedules the next, so the loop continues only while
                            // shouldTimerBeRunning holds; once it stops, updateTimer must restart
                            // it.
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        /**
         * Created in onCreate and shared by onDraw, the time zone receiver and
         * onVisibilityChanged; the getters below read its fields as of the last setToNow.
         */
        Time mTime;
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // clear sets the new zone and resets the fields; setToNow must come after it so
                // the fields are refilled in the new zone.
                mTime.clear(intent.getStringExtra(Intent.EXTRA_TIMEZONE));
                mTime.setToNow();
            }
        };
        // Battery Info Receiver
        final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                // Stores the raw EXTRA_LEVEL value, or 0 when the extra is missing; onDraw passes
                // it unchanged to batteryAnalogComponent. Because ACTION_BATTERY_CHANGED is a
                // sticky broadcast, registration delivers the current value at once.
                mBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        };

        final BroadcastReceiver mConfigReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Lets another part of the app change settings while the face runs; it only takes
                // effect while the receivers are registered, that is while the face is visible.
                reloadConfiguration();
            }
        };


        /**
         * Despite the name, this flag guards all three receivers together, so repeated register or
         * unregister calls do nothing instead of registering twice or unregistering a receiver
         * that is not registered.
         */
        boolean mRegisteredTimeZoneReceiver = false;

        Bitmap mRingBitmap;
        Bitmap mBackgroundBitmap;
        /**
         * Cached copy of mBackgroundBitmap scaled to the surface; onDraw rebuilds it only when it
         * is missing or the bounds size differs.
         */
        Bitmap mBackgroundScaledBitmap;
        Bitmap mBackgroundBitmapAmbient;
        /**
         * Ambient counterpart of the cached scaled background, rebuilt under the same size check.
         */
        Bitmap mBackgroundScaledBitmapAmbient;

        Bitmap mRingScaledBitmap;

        /**
         * Written by storeStepCounts and, while a step counter manager exists, overwritten each
         * frame from it; it keeps its last value after the manager is removed.
         */
        float stepCount = 0;
        /**
         * Stays -1 until the first onDraw reads the value from PreferencesUtil.
         */
        int batteryLevel = -1;


        PaintText mSpeedDigitalPaint;
        PaintText mSpeedDigitalPaintKmh;
        PaintText mHourFormatDigitalPaint;
        PaintText mHourDigitalPaint;
        PaintText mDateDay;
        PaintText mPaintMonth;
        PaintText mPaintYear;
        PaintText mPaintDate;
        PaintText mPaintBattery;
        PaintText mPaintBatteryTel;
        PaintText mSecondDigitalPaint;


        boolean immediateShowBattery = false;


        boolean mLowBitAmbient;
        int mBattery;

        /**
         * Changed only in onInterruptionFilterChanged, which redraws only when the value flips.
         */
        boolean mMute;
        IRichFaceComponent hourAnalogComponent;
        IRichFaceComponent minuteAnalogComponent;
        IRichFaceComponent secondAnalogComponent;
        IRichFaceComponent hour24AnalogComponent;
        IRichFaceComponent batteryAnalogComponent;
        IRichFaceComponent batteryAnalogComponentTel;

        IRichFaceComponent hourDigitalComponent;
        IRichFaceComponent batteryDigitalComponent;
        IRichFaceComponent batteryDigitalComponentTel;
        IRichFaceComponent monthDateAndWeekDayDigitalComponent;
        IRichFaceComponent speedDigitalComponent;
        IRichFaceComponent speedDigitalComponentKmh;

        /**
         * Kept as the concrete type because onDraw calls setRingBitmap, and the CompassManager
         * constructors receive it.
         */
        CompassComponent compassComponent;

        CompassManager compassManager;

        StepCounterManager stepCounterManager;
        ConnectionManager connectionManager;

        int mChinSize;

        /**
         * Set from the insets, but onDraw reassigns it from the surface width on every frame and
         * pushes it to most components with setRoundScreen.
         */
        boolean mIsRound ;

        boolean firstLoad = true;

        DataConnectionListener phoneBatteryConnectionManager;

        //save configuration data
        ConfigData configData;


        @Override
        public void onApplyWindowInsets(WindowInsets insets) {

            super.onApplyWindowInsets(insets);

            // Components built in onCreate received whatever mIsRound held then; for those that
            // later get setRoundScreen, onDraw corrects the value on each frame.
            mIsRound = insets.isRound();

            mChinSize = insets.getSystemWindowInsetBottom();

        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onCreate");
            }


            // The base engine must be created before setWatchFaceStyle and drawing setup run on
            // it.
            super.onCreate(holder);

            mTime = new Time();


            //watch face style definition
            setWatchFaceStyle(new WatchFaceStyle.Builder(AnalogRichFaceService2.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .build());


            //load resources
            Resources resources = AnalogRichFaceService2.this.getResources();

            // Load the background image

            Drawable backgroundDrawable = resources.getDrawable(R.drawable.bg2);
            // The cast requires the resource to decode to a BitmapDrawable; any other drawable
            // type throws ClassCastException here.
            mBackgroundBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();


            Drawable backgroundDrawableAmbient = resources.getDrawable(R.drawable.bg_dim);
            mBackgroundBitmapAmbient = ((BitmapDrawable) backgroundDrawableAmbient).getBitmap();


            // Load the ring image

            Drawable ringDrawable = resources.getDrawable(R.drawable.comapss);
            // This bitmap is handed to compassComponent on every frame through setRingBitmap.
            mRingBitmap = ((BitmapDrawable) ringDrawable).getBitmap();


            // Each text paint follows the same pattern: a TranslatePosition, an ARGB colour,
            // anti-aliasing, a size and the regular font asset; only position, colour and size
            // differ.
            mPaintMonth = new PaintText(new TranslatePosition(-89, 5, -78, 5));
            mPaintMonth.setARGB(255, 180, 192, 159);
            mPaintMonth.setAntiAlias(true);
            mPaintMonth.setTextSize(12);
            mPaintMonth.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mPaintYear = new PaintText(new TranslatePosition(50, -60, 50, -50));
            mPaintYear.setARGB(255, 255, 255, 255);
            mPaintYear.setAntiAlias(true);
            mPaintYear.setTextSize(20);
            mPaintYear.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mPaintDate = new PaintText(new TranslatePosition(-59, 5, -52, 5));
            mPaintDate.setARGB(255, 180, 192, 159);
            mPaintDate.setAntiAlias(true);
            mPaintDate.setTextSize(12);
            mPaintDate.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mDateDay = new PaintText(new TranslatePosition(-116, 5, -104, 5));
            mDateDay.setARGB(255, 180, 192, 159);
            mDateDay.setAntiAlias(true);
            mDateDay.setTextSize(12);
            mDateDay.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));



            mPaintBattery = new PaintText(new TranslatePosition(-100, 80, -90, 70));
            mPaintBattery.setARGB(255, 255, 255, 255);
            mPaintBattery.setAntiAlias(true);
            mPaintBattery.setTextSize(20);
            mPaintBattery.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mPaintBatteryTel = new PaintText(new TranslatePosition(-30, 80, -20, 70));
            mPaintBatteryTel.setARGB(255, 255, 255, 255);
            mPaintBatteryTel.setAntiAlias(true);
            mPaintBatteryTel.setTextSize(20);
            mPaintBatteryTel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            // No text size is set here; onDraw sets 84 or 70 each frame, and sets the colour to
            // match ambient or interactive mode.
            mHourDigitalPaint = new PaintText(new TranslatePosition(-110, 30, -94, 24));
            mHourDigitalPaint.setARGB(255, 255, 255, 255);
            mHourDigitalPaint.setAntiAlias(true);
            mHourDigitalPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mSecondDigitalPaint = new PaintText(new TranslatePosition(80, 30, 66, 22));
            mSecondDigitalPaint.setARGB(255, 255, 255, 255);
            mSecondDigitalPaint.setAntiAlias(true);
            mSecondDigitalPaint.setTextSize(40);
            mSecondDigitalPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mSpeedDigitalPaint = new PaintText(new TranslatePosition(-14, 68, -14, 62));
            mSpeedDigitalPaint.setARGB(255, 205, 213, 191);
            mSpeedDigitalPaint.setAntiAlias(true);
            mSpeedDigitalPaint.setTextSize(12);
            mSpeedDigitalPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            mSpeedDigitalPaintKmh = new PaintText(new TranslatePosition(-12, 77, -12, 70));
            mSpeedDigitalPaintKmh.setARGB(255, 180, 192, 159);
            mSpeedDigitalPaintKmh.setAntiAlias(true);
            mSpeedDigitalPaintKmh.setTextSize(9);
            mSpeedDigitalPaintKmh.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));


            // Its colour is overwritten on every frame in onDraw, white in ambient mode and black
            // otherwise.
            mHourFormatDigitalPaint = new PaintText(new TranslatePosition(86, -12, 86, -12));
            mHourFormatDigitalPaint.setARGB(255, 154, 138, 101);
            mHourFormatDigitalPaint.setAntiAlias(true);
            mHourFormatDigitalPaint.setTextSize(18);
            mHourFormatDigitalPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));

            //Initial define of Component


            monthDateAndWeekDayDigitalComponent = new MonthDateAndWeekDayDigitalComponent(mPaintDate,mDateDay,mPaintMonth,mPaintYear,true,mIsRound);
            speedDigitalComponent  =  new SpeedDigitalComponent(mSpeedDigitalPaint,true,mIsRound);
            speedDigitalComponentKmh  =  new SpeedDigitalComponentKmh(mSpeedDigitalPaintKmh,true,mIsRound);
            hourDigitalComponent   = new HourDigitalComponent(mHourDigitalPaint,mSecondDigitalPaint,mHourFormatDigitalPaint,true,mIsRound);

            // Must exist before the ConnectionManager at the end of this method, which takes it as
            // a constructor argument.
            phoneBatteryConnectionManager=new PhoneBatteryConnectionManager(AnalogRichFaceService2.this);

            // A compass manager is always created here; reloadConfiguration below then keeps it if
            // the compass is enabled, or disconnects it and sets it to null if not.
            compassComponent=new CompassComponent(resources.getDrawable(R.drawable.comapss),false,new TranslatePosition(0, 70, 0, 70),null,mIsRound);
            compassManager=new CompassManager(AnalogRichFaceService2.this,compassComponent);

            hourAnalogComponent  =  new HourAnalogComponent(resources.getDrawable(R.drawable.hour2),true,resources.getDrawable(R.drawable.hour_dim),mIsRound);
            minuteAnalogComponent  =  new MinuteAnalogComponent(resources.getDrawable(R.drawable.minute2),true,resources.getDrawable(R.drawable.minute_dim),mIsRound);
            secondAnalogComponent  =  new SecondsAnalogComponent(resources.getDrawable(R.drawable.second2),false,resources.getDrawable(R.drawable.second),mIsRound);
            batteryAnalogComponent  =  new BatteryAnalogComponent(resources.getDrawable(R.drawable.small2),true,new TranslatePosition(66, -10, 59, -10),resources.getDrawable(R.drawable.small_dim),mIsRound);
            batteryAnalogComponentTel  =  new BatteryAnalogComponentTel(resources.getDrawable(R.drawable.small),true,new TranslatePosition(66, 10, 59, 10),resources.getDrawable(R.drawable.small_dim),mIsRound);
            connectionManager=new ConnectionManager(AnalogRichFaceService2.this,phoneBatteryConnectionManager);



            // Runs last because it needs compassComponent to exist, and it sets configData before
            // any timer tick or frame reads it.
            reloadConfiguration();



        }


        @Override
        public void onDestroy() {
            // Clears the pending redraw.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            connectionManager.disconnect();
            // Safe to call even when the face was never visible, since the registration flag makes
            // it return early.
            unregisterReceiver();
            if (stepCounterManager != null) { stepCounterManager.onDisconnect(); }
            if (compassManager != null) { compassManager.onDisconnect(); }
            super.onDestroy();


        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Devices that do not report the property are treated as not low-bit.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
             if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + isInAmbientMode());

            }
            // The handler loop is stopped in ambient mode, so this callback is the only thing that
            // triggers redraws there.
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);

            }




            // Forces a repaint at once so the ambient or interactive bitmaps and colours appear
            // without waiting for the next tick.
            invalidate();

            // Whether the timer should be running depends on whether we're visible (as well as
            // whether we're in ambient mode), so we may need to start or stop the timer.
            updateTimer();
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // Mute means the interruption filter is NONE; any other filter value counts as not
            // muted.
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);

            // Redraws only when the mute state actually flips, not on every callback.
            if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Refreshing here means every getter used below reads the same moment for this frame.
            mTime.setToNow();

            int width = bounds.width();
            int height = bounds.height();

            // Read from stored preferences on every frame rather than from a broadcast, and passed
            // to batteryAnalogComponentTel below.
            batteryLevel=PreferencesUtil.getPhoneBatteryLevel(AnalogRichFaceService2.this);

            // With the step counter disabled, the manager is null and the previous stepCount is
            // drawn again.
            if (stepCounterManager != null) { stepCount = stepCounterManager.getStepCount(); }

            int centerX = width / 2;
            int centerY = height / 2;

            // A width-based test: a 320 px surface gives true, while 280 px or less gives false.
            mIsRound=width>280;

            // The offset from a 320 px reference: a height of 320 gives 0, 280 gives 40, and 360
            // gives -40. Most components receive it; the two battery gauges get a fixed 3 instead.
            int scaleSize=320-height;

            // Draw code

            if (mIsRound) {
                mHourDigitalPaint.setTextSize(84);
            } else {
                mHourDigitalPaint.setTextSize(70);
            }

            // Scale the background image

            if (isInAmbientMode()) {

                // The scaled copy is rebuilt only on a first draw or a size change, so a normal
                // frame does no scaling.
                if(mBackgroundScaledBitmapAmbient == null
                        || mBackgroundScaledBitmapAmbient.getWidth() != width
                        || mBackgroundScaledBitmapAmbient.getHeight() != height) {
                    mBackgroundScaledBitmapAmbient = Bitmap.createScaledBitmap(mBackgroundBitmapAmbient, width, height, true);
                }

                // White digits over the dim background in ambient mode; the interactive branch
                // switches them to black.
                mHourDigitalPaint.setARGB(255, 255, 255, 255);
                mHourFormatDigitalPaint.setARGB(255, 255, 255, 255);

            } else {

                if(mBackgroundScaledBitmap == null
                        || mBackgroundScaledBitmap.getWidth() != width
                        || mBackgroundScaledBitmap.getHeight() != height) {
                    mBackgroundScaledBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, width, height, true);
                }

                mHourDigitalPaint.setARGB(255, 0, 0, 0);
                mHourFormatDigitalPaint.setARGB(255, 0, 0, 0);
            }


            // Drawn first because every later component paints over it; the component gets both
            // scaled bitmaps and the ambient flag.
            BackgroundComponent.drawInCanvas(canvas, isInAmbientMode(), mBackgroundScaledBitmap, mBackgroundScaledBitmapAmbient, 0, 0);



            // Abbreviated weekday name in the default locale, uppercased, for example "MON" in an
            // English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE");
            Calendar calx = Calendar.getInstance();
            String mDateText = sdf.format(calx.getTime());
            mDateText = mDateText.toUpperCase();
            Calendar cal = Calendar.getInstance();
            // Four or more M letters give the full month name, so the output looks like "JANUARY"
            // after uppercasing.
            SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");

            String month_name = month_date.format(cal.getTime());
            month_name = month_name.toUpperCase();

            monthDateAndWeekDayDigitalComponent.setRoundScreen(mIsRound );
            monthDateAndWeekDayDigitalComponent.setScaleSize(scaleSize);
            // Weekday and month names come from Calendar, while the day and year come from mTime;
            // both reflect the current moment for this frame.
            monthDateAndWeekDayDigitalComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),getCurrentMonthDayAsString(),mDateText,month_name,String.valueOf(getCurrentYear()));




            batteryAnalogComponent.setRoundScreen(mIsRound );
            batteryAnalogComponent.setScaleSize(3);
            // The gauge is drawn from mBattery, the value set by the battery broadcast.
            batteryAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),mBattery);

            batteryAnalogComponentTel.setRoundScreen(mIsRound );
            batteryAnalogComponentTel.setScaleSize(3);
            // The second gauge is drawn from batteryLevel, the value read from preferences at the
            // start of this frame.
            batteryAnalogComponentTel.drawComponent(canvas, centerX, centerY, isInAmbientMode(),batteryLevel);

            speedDigitalComponent.setRoundScreen(mIsRound );
            speedDigitalComponent.setScaleSize(scaleSize);
            // This component receives stepCount as its value.
            speedDigitalComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),stepCount);

            speedDigitalComponentKmh.setRoundScreen(mIsRound );
            speedDigitalComponentKmh.setScaleSize(scaleSize);
            // Passes null as the value, so the component draws without dynamic data.
            speedDigitalComponentKmh.drawComponent(canvas, centerX, centerY, isInAmbientMode(),null);

            compassComponent.setRingBitmap(mRingBitmap);
            // The degree is truncated to an int; when the compass is disabled the manager is null
            // and 0 is drawn.
            if(compassManager !=null)
            {
                compassComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),(int) compassManager.getCurrentDegree());
            }
            else
                compassComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),0);

            // The hands are drawn after everything else, in hour, minute, second order, so the
            // second hand ends up on top.
            hourAnalogComponent.setRoundScreen(mIsRound );
            hourAnalogComponent.setScaleSize(scaleSize);
            // The hour component receives the minutes as well as the hour.
            hourAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),getCurrentHours(),getCurrentMinutes());

            minuteAnalogComponent.setRoundScreen(mIsRound );
            minuteAnalogComponent.setScaleSize(scaleSize);
            minuteAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),getCurrentMinutes());

            secondAnalogComponent.setRoundScreen(mIsRound );
            secondAnalogComponent.setScaleSize(scaleSize);
            secondAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(),getCurrentSeconds());

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onVisibilityChanged: " + visible);
            }

            // Receivers and the connection are active only while visible, and they are released in
            // the else branch.
            if (visible) {
                registerReceiver();
                connectionManager.connect();
                // Update time zone in case it changed while we weren't visible.

                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();


            } else {
                unregisterReceiver();
                connectionManager.disconnect();
            }

            // Whether the timer should be running depends on whether we're visible (as well as
            // whether we're in ambient mode), so we may need to start or stop the timer.
            updateTimer();
        }

        /**
         * Registers the time zone, battery and configuration receivers as one unit, guarded by the
         * single flag.
         */
        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            AnalogRichFaceService2.this.registerReceiver(mTimeZoneReceiver, filter);

            IntentFilter batfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            AnalogRichFaceService2.this.registerReceiver(mBatInfoReceiver, batfilter);


            IntentFilter mConfigDataFilter=new IntentFilter(Constants.ACTION_RELOAD_CONFIG_DATA);
            AnalogRichFaceService2.this.registerReceiver(mConfigReceiver,mConfigDataFilter);

        }

        /**
         * Unregisters all three receivers that registerReceiver added, and does nothing when they
         * are not registered.
         */
        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            AnalogRichFaceService2.this.unregisterReceiver(mTimeZoneReceiver);
            AnalogRichFaceService2.this.unregisterReceiver(mBatInfoReceiver);
            AnalogRichFaceService2.this.unregisterReceiver(mConfigReceiver);
        }

        /**
         * Starts/stops the {@link #mUpdateTimeHandler} timer based on the state of the watch face.
         */
        private void updateTimer() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "updateTimer");
            }
            // Pending ticks are cleared before the new message is sent, so only one chain of
            // delayed messages runs; without this, two chains would double the redraw rate.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {

                // Sent with no delay so a frame is drawn at once, and handleMessage then aligns
                // the following ticks.
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);

            }
        }

        /**
         * Returns whether the {@link #mUpdateTimeHandler} timer should be running. The timer should
         * only run when we're visible and in interactive mode.
         */
        private boolean shouldTimerBeRunning() {
            // The timer runs only when both conditions hold; in ambient mode onTimeTick drives
            // redraws instead.
            return isVisible() && !isInAmbientMode();
        }

        static final int MSG_UPDATE_TIME = 0;


        /**
         * Reads the hour in 0 to 23 from mTime as of the last setToNow.
         */
        public int getCurrentHours()
        {
            return mTime.hour;
        }

        public int getCurrentMinutes()
        {
            return mTime.minute;
        }
        public int getCurrentSeconds()
        {
            return mTime.second;
        }
        public int getCurrentDay()
        {
            return mTime.weekDay;
        }

        public int getCurrentMonthDay()
        {
            return mTime.monthDay;
        }

        /**
         * Pads days below 10 with a leading zero, so 7 gives "07" and 15 gives "15".
         */
        public String getCurrentMonthDayAsString()
        {
            int monthDay = getCurrentMonthDay();

            String monthDayAsString = String.valueOf(monthDay);

            if(monthDay<10)
                monthDayAsString = "0" + monthDayAsString;

            return monthDayAsString;
        }



        private int getFormattedCurrentHours()
        {

            Calendar calx = Calendar.getInstance();
            int formattedHour;

            if(!configData.isUse24hFormat())
            {
                SimpleDateFormat sdf = new SimpleDateFormat("hh");
                String hourText = sdf.format(calx.getTime());
                formattedHour= Integer.valueOf(hourText);
            }
            else
            {
                SimpleDateFormat sdf = new SimpleDateFormat("HH");
                String hourText = sdf.format(calx.getTime());
                formattedHour= Integer.valueOf(hourText);
            }


            return formattedHour;

        }


        private String getHourFormat()
        {


            String hourFormat = "";

            if (!configData.isUse24hFormat()) {
                Calendar calx = Calendar.getInstance();

                int AM_PM = calx.get(Calendar.AM_PM);

                if (AM_PM == Calendar.AM)
                    hourFormat = "AM";
                else
                    hourFormat = "PM";
            }

            return hourFormat;
        }


        /**
         * Runs from onCreate and from the configuration broadcast. It always replaces configData,
         * then adds or removes each manager to match the new settings.
         */
        private void reloadConfiguration() {

            configData= PreferencesUtil.getConfigData(AnalogRichFaceService2.this);

            if(configData.isUseStepCounter()) {
                // An existing step counter manager is reconnected rather than rebuilt, so calling
                // this repeatedly while it stays enabled does not create extra managers.
                if (stepCounterManager == null )
                    stepCounterManager = new StepCounterManager(AnalogRichFaceService2.this,Engine.this);
                else
                    stepCounterManager.onConnect();
            }
            else
            {
                if (stepCounterManager != null ) {
                    // Disconnecting and then nulling it stops onDraw from polling, and onDestroy
                    // then skips it.
                    stepCounterManager.onDisconnect();
                    stepCounterManager=null;
                }
            }


            if(configData.isUseCompassSensor()) {
                // Unlike the step counter, an existing compass manager is kept as it is and is not
                // reconnected.
                if (compassManager == null )
                    compassManager = new CompassManager(AnalogRichFaceService2.this, compassComponent);
            }
            else
            {
                if (compassManager != null ) {
                    // Setting it to null also makes onDraw draw the compass at 0 degrees, and
                    // makes the handler fall back to whole-second ticks.
                    compassManager.onDisconnect();
                    compassManager=null;
                }
            }
        }


        public int getCurrentMonth()
        {

            // Time counts months from 0, so January is 0.
            return mTime.month;
        }

        /**
         * The year comes from mTime; onDraw converts it to a string for the date component.
         */
        public int getCurrentYear()
        {
            return mTime.year;
        }


        @Override
        public void draw(boolean connected) {

            // The flag is stored first so that the frame requested by invalidate sees the new
            // value.
            this.immediateShowBattery = connected;
            invalidate();

        }

        @Override
        public void storeStepCounts(float stepCounts) {
            // Stores the count for the next frame; onDraw overwrites it again while a step counter
            // manager exists.
            stepCount=stepCounts;
            invalidate();
        }


    }

}
