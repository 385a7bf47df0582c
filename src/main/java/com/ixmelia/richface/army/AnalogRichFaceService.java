/*
 * Draws an analog watch face on the Wear canvas-watch-face framework: a scaled background, date
 * and weekday text, watch and phone battery gauges, a step count, a compass and hour, minute and
 * second hands. The inner Engine owns all state. onCreate loads bitmaps, builds the text paints
 * and components and reads the configuration, then onDraw redraws everything from the current time
 * and the latest sensor values on each invalidate. Redraws come from a Handler loop while visible
 * and interactive, from onTimeTick in ambient mode, and from the step and draw callbacks. Three
 * broadcast receivers keep the time zone, the watch battery level and the configuration current,
 * and visibility changes register and unregister them.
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
 * Analog watch face with hour, minute and second hands, date, battery levels, step count and compass.
 */
public class AnalogRichFaceService extends CanvasWatchFaceService {
    /**
     * Log tag; every log call first checks Log.isLoggable, so verbose and debug output costs
     * nothing unless enabled for this tag.
     */
    private static final String TAG = "AnalogRichFaceService";

    /**
     * Update rate in milliseconds for interactive mode. We update once a second since seconds are
     * displayed in interactive mode.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Frame interval used while the compass sensor is enabled, so the ring turns smoothly: 50 ms
     * gives about 20 redraws per second instead of one.
     */
    private static final long INTERACTIVE_UPDATE_FRAME_MS = 50;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Per-surface drawing engine. It also receives redraw requests and step counts from the
     * managers created here, through the two listener interfaces.
     */
    private class Engine extends CanvasWatchFaceService.Engine implements DrawEventListener, CountStepListener {

        /**
         * The only message code the update handler acts on; other codes fall through the switch
         * and are ignored.
         */
        static final int MSG_UPDATE_TIME = 0;
        /**
         * Rebuilds mTime in the zone named by the broadcast, then refills it with the current
         * instant, so later field reads use local time in the new zone.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Engine.this.mTime.clear(intent.getStringExtra(Intent.EXTRA_TIMEZONE));
                Engine.this.mTime.setToNow();
            }
        };

        /**
         * ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver also gets the current
         * value as soon as it is registered. Each broadcast overwrites mBattery.
         */
        final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stores the raw EXTRA_LEVEL value as delivered, with 0 when the extra is absent;
                // onDraw passes it unchanged to the watch battery gauge.
                mBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        };
        /**
         * Fires on the app's reload-config broadcast and re-reads preferences, which can start or
         * stop the step counter and compass managers at runtime.
         */
        final BroadcastReceiver mConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Engine.this.reloadConfiguration();
            }
        };

        /**
         * Shared clock: onDraw calls setToNow on every frame, and the getCurrent accessors read
         * its fields afterwards, so they reflect the frame being drawn.
         */
        Time mTime;
        /**
         * Unscaled source bitmaps taken from drawable resources. The Scaled fields below cache
         * copies resized to the surface bounds.
         */
        Bitmap mBackgroundBitmap;
        Bitmap mRingBitmap;
        /**
         * Watch battery level as last delivered by the battery broadcast; 0 until the first
         * broadcast arrives.
         */
        int mBattery;
        Bitmap mBackgroundScaledBitmap;
        Bitmap mRingScaledBitmap;
        Bitmap mBackgroundBitmapAmbient;
        Bitmap mBackgroundScaledBitmapAmbient;
        /**
         * True while the interruption filter is NONE; changing it triggers a redraw.
         */
        boolean mMute;
        boolean mIsRound;
        /**
         * Bottom system window inset from the latest onApplyWindowInsets call.
         */
        int mChinSize;
        boolean mLowBitAmbient;
        /**
         * Text paints for the day of month, weekday, month name and year, handed to the date
         * component in onCreate.
         */
        PaintText mPaintDate, mPaintMonth, mPaintYear, mDateDay;

        PaintText mPaintBattery, mPaintBatteryTel;

        PaintText mHourDigitalPaint;
        PaintText mHourFormatDigitalPaint;
        PaintText mSecondDigitalPaint;

        PaintText mSpeedDigitalPaint;
        PaintText mSpeedDigitalPaintKmh;

        /**
         * Current preferences snapshot, replaced on every reloadConfiguration; the update handler
         * null-checks it because it is read from the timer loop.
         */
        ConfigData configData;
        IRichFaceComponent monthDateAndWeekDayDigitalComponent;
        IRichFaceComponent batteryAnalogComponent, batteryAnalogComponentTel, batteryDigitalComponent, batteryDigitalComponentTel;
        IRichFaceComponent speedDigitalComponent;
        IRichFaceComponent speedDigitalComponentKmh;
        CompassComponent compassComponent;
        CompassManager compassManager;
        IRichFaceComponent hourAnalogComponent;
        IRichFaceComponent hour24AnalogComponent;
        IRichFaceComponent minuteAnalogComponent;
        IRichFaceComponent secondAnalogComponent;
        IRichFaceComponent hourDigitalComponent;

        ConnectionManager connectionManager;

        StepCounterManager stepCounterManager;
        DataConnectionListener phoneBatteryConnectionManager;

        /**
         * Latest step total. storeStepCounts pushes it, and onDraw also pulls it from
         * stepCounterManager when that manager exists.
         */
        float stepCount = 0;
        /**
         * Phone battery level, read from preferences at the start of every frame; starts at -1
         * before the first frame.
         */
        int batteryLevel = -1;
        /**
         * One flag guards registration of all three receivers, so repeated visibility changes
         * never register or unregister them twice.
         */
        boolean mRegisteredTimeZoneReceiver = false;
        boolean immediateShowBattery = false, firstLoad = true;

        /**
         * Created with the no-argument Handler constructor, so it runs on the looper of the thread
         * that builds the engine. Each message triggers one redraw and, while the timer should
         * run, schedules the next one.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        // Redraws first, then decides whether to continue, so a message that
                        // arrives just after entering ambient mode still draws one frame but
                        // schedules nothing.
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            long delayMs;

                            // The compass needs frequent frames, so the fixed 50 ms interval
                            // replaces second alignment whenever the configuration enables it.
                            if((configData != null) && configData.isUseCompassSensor()) {
                                delayMs = INTERACTIVE_UPDATE_FRAME_MS;

                            } else {
                                // Aligns the next tick to the next whole second. Example: timeMs
                                // 12,345,678 gives 678 ms into the second, so the delay is 1000 -
                                // 678 = 322 ms.
                                delayMs = INTERACTIVE_UPDATE_RATE_MS
                                        - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            }
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            // Records the screen shape and chin height. onDraw later overrides mIsRound with its
            // own width-based test each frame.
            super.onApplyWindowInsets(insets);

            mIsRound = insets.isRound();
            mChinSize = insets.getSystemWindowInsetBottom();

        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onCreate");
            }
            super.onCreate(holder);
            // Time is created here, before any draw, because onDraw, the receivers and the
            // accessors all read it.
            mTime = new Time();

            // configure the system UI
            setWatchFaceStyle(new WatchFaceStyle.Builder(AnalogRichFaceService.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .build());

            /* load the background and compass ring bitmaps
            */
            Resources resources = AnalogRichFaceService.this.getResources();

            // The casts to BitmapDrawable assume these resources are plain bitmaps; any other
            // drawable type would throw ClassCastException here.
            Drawable backgroundDrawable = resources.getDrawable(R.drawable.bg);
            mBackgroundBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();


            Drawable backgroundDrawableAmbient = resources.getDrawable(R.drawable.bg_dim);
            mBackgroundBitmapAmbient = ((BitmapDrawable) backgroundDrawableAmbient).getBitmap();


            Drawable ringDrawable = resources.getDrawable(R.drawable.comapss);
            mRingBitmap = ((BitmapDrawable) ringDrawable).getBitmap();

            /* setup the default texts
            * and color
            */

            mPaintMonth = new PaintText(new TranslatePosition(-89, 5, -78, 5));
            // Month, day of month and weekday share one colour and size 12; year, battery and
            // digital second text use white at larger sizes.
            mPaintMonth.setARGB(255, 192, 182, 159);
            mPaintMonth.setAntiAlias(true);
            mPaintMonth.setTextSize(12);
            mPaintMonth.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            mPaintYear = new PaintText(new TranslatePosition(50, -60, 50, -50));
            mPaintYear.setARGB(255, 255, 255, 255);
            mPaintYear.setAntiAlias(true);
            mPaintYear.setTextSize(20);
            mPaintYear.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            mPaintDate = new PaintText(new TranslatePosition(-59, 5, -52, 5));
            mPaintDate.setARGB(255, 192, 182, 159);
            mPaintDate.setAntiAlias(true);
            mPaintDate.setTextSize(12);
            mPaintDate.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));

            /* setup the default texts
            * and color
            */
            mDateDay = new PaintText(new TranslatePosition(-116, 5, -104, 5));
            mDateDay.setARGB(255, 192, 182, 159);
            mDateDay.setAntiAlias(true);
            mDateDay.setTextSize(12);
            mDateDay.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));

            // battery info
            mPaintBattery = new PaintText(new TranslatePosition(-100, 80, -90, 70));
            mPaintBattery.setARGB(255, 255, 255, 255);
            mPaintBattery.setAntiAlias(true);
            mPaintBattery.setTextSize(20);
            mPaintBattery.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            // battery info phone
            mPaintBatteryTel = new PaintText(new TranslatePosition(-30, 80, -20, 70));
            mPaintBatteryTel.setARGB(255, 255, 255, 255);
            mPaintBatteryTel.setAntiAlias(true);
            mPaintBatteryTel.setTextSize(20);
            mPaintBatteryTel.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            // No text size is set here because onDraw sets it on every frame from the screen
            // shape, 84 or 70.
            mHourDigitalPaint = new PaintText(new TranslatePosition(-110, 30, -94, 24));
            mHourDigitalPaint.setARGB(255, 255, 255, 255);
            mHourDigitalPaint.setAntiAlias(true);
            mHourDigitalPaint.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            mSecondDigitalPaint = new PaintText(new TranslatePosition(80, 30, 66, 22));
            mSecondDigitalPaint.setARGB(255, 255, 255, 255);
            mSecondDigitalPaint.setAntiAlias(true);
            mSecondDigitalPaint.setTextSize(40);
            mSecondDigitalPaint.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));

            mSpeedDigitalPaint = new PaintText(new TranslatePosition(-14, 68, -14, 62));
            mSpeedDigitalPaint.setARGB(255, 205, 213, 191);
            mSpeedDigitalPaint.setAntiAlias(true);
            mSpeedDigitalPaint.setTextSize(12);
            mSpeedDigitalPaint.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            mSpeedDigitalPaintKmh = new PaintText(new TranslatePosition(-12, 77, -12, 70));
            mSpeedDigitalPaintKmh.setARGB(255, 154, 138, 101);
            mSpeedDigitalPaintKmh.setAntiAlias(true);
            mSpeedDigitalPaintKmh.setTextSize(9);
            mSpeedDigitalPaintKmh.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            mHourFormatDigitalPaint = new PaintText(new TranslatePosition(86, -12, 86, -12));
            mHourFormatDigitalPaint.setARGB(255, 154, 138, 101);
            mHourFormatDigitalPaint.setAntiAlias(true);
            mHourFormatDigitalPaint.setTextSize(18);
            mHourFormatDigitalPaint.setTypeface(Typeface.createFromAsset(AnalogRichFaceService.this.getAssets(),
                    "fonts/roboto_regular.ttf"));


            // Components receive mIsRound as it stands during onCreate; onDraw calls
            // setRoundScreen on most of them each frame with the width-based value.
            monthDateAndWeekDayDigitalComponent = new MonthDateAndWeekDayDigitalComponent(mPaintDate, mDateDay,
                    mPaintMonth, mPaintYear, true, mIsRound);
            speedDigitalComponent = new SpeedDigitalComponent(mSpeedDigitalPaint, true, mIsRound);
            speedDigitalComponentKmh = new SpeedDigitalComponentKmh(mSpeedDigitalPaintKmh, true, mIsRound);

            hourDigitalComponent = new HourDigitalComponent(mHourDigitalPaint, mSecondDigitalPaint, mHourFormatDigitalPaint, true, mIsRound);

            // The phone battery manager is handed to the ConnectionManager below, which connects
            // and disconnects as visibility changes.
            phoneBatteryConnectionManager = new PhoneBatteryConnectionManager(AnalogRichFaceService.this);

            compassComponent =new CompassComponent(resources.getDrawable(R.drawable.comapss),
                    false,
                    new TranslatePosition(0, 70, 0, 70), null, mIsRound);

            // Built unconditionally here; reloadConfiguration a few lines later drops it again
            // when the configuration has the compass sensor off.
            compassManager = new CompassManager(AnalogRichFaceService.this, compassComponent);

            hourAnalogComponent = new HourAnalogComponent(resources.getDrawable(R.drawable.hour), true, resources.getDrawable(R.drawable.hour_dim), mIsRound);

            minuteAnalogComponent = new MinuteAnalogComponent(resources.getDrawable(R.drawable.minute), true, resources.getDrawable(R.drawable.minute_dim), mIsRound);

            // The seconds hand receives the same drawable for both of its drawable arguments.
            secondAnalogComponent = new SecondsAnalogComponent(resources.getDrawable(R.drawable.second), false, resources.getDrawable(R.drawable.second), mIsRound);


            batteryAnalogComponent = new BatteryAnalogComponent(resources.getDrawable(R.drawable.small), true, new TranslatePosition(66, -10, 59, -10), resources.getDrawable(R.drawable.small_dim), mIsRound);

            batteryAnalogComponentTel = new BatteryAnalogComponentTel(resources.getDrawable(R.drawable.small), true, new TranslatePosition(66, 10, 59, 10), resources.getDrawable(R.drawable.small_dim), mIsRound);

            connectionManager = new ConnectionManager(AnalogRichFaceService.this, phoneBatteryConnectionManager);
            // Runs last so that compassComponent already exists when reloadConfiguration may
            // construct a CompassManager around it.
            reloadConfiguration();

        }

        @Override
        public void onDestroy() {
            // Stops the redraw loop before tearing down connections, receivers and sensors, so no
            // queued frame runs against released resources.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            // unregisterReceiver is a no-op when a visibility change already unregistered, thanks
            // to its flag check. The managers may already be null after reloadConfiguration
            // disabled them, hence the null checks.
            connectionManager.disconnect();
            unregisterReceiver();
            if (stepCounterManager != null)
                stepCounterManager.onDisconnect();
            if (compassManager != null)
                compassManager.onDisconnect();
            super.onDestroy();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Low-bit ambient flag from the device properties, defaulting to false when the bundle
            // lacks the key.
            mLowBitAmbient = properties.getBoolean(
                    WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
        }

        @Override
        public void onTimeTick() {
            // Called by the framework about once a minute in ambient mode, where the handler loop
            // is stopped, so this is what advances the hands then.
            super.onTimeTick();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + isInAmbientMode());
            }
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);
            }
            // Redraws in the new mode's style, then restarts or stops the one-second loop, since
            // shouldTimerBeRunning depends on ambient mode.
            invalidate();
            updateTimer();
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // Mute means the filter is INTERRUPTION_FILTER_NONE; invalidate runs only when that
            // state actually flips.
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);
            if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
        }


        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Refreshes the shared clock first so every hand and date read in this frame sees the
            // same instant.
            mTime.setToNow();

            int width = bounds.width();
            int height = bounds.height();
            // Phone battery comes from stored preferences on each frame rather than from a
            // receiver.
            batteryLevel = PreferencesUtil.getPhoneBatteryLevel(AnalogRichFaceService.this);

            if (stepCounterManager != null)
                stepCount = stepCounterManager.getStepCount();


            int centerX = width / 2;
            int centerY = height / 2;

            // Round is decided by surface width, not insets. Example: width 320 gives true and
            // text size 84; width 280 gives false and size 70.
            mIsRound = width > 280;

            // Size offset from a 320-pixel reference. Example: height 320 gives 0, height 280
            // gives 40. The battery gauges get a fixed 3 instead.
            int scaleSize = 320 - (height);

            if (mIsRound) {
                mHourDigitalPaint.setTextSize(84);
            } else {
                mHourDigitalPaint.setTextSize(70);
            }

            if (!isInAmbientMode()) {
                // Rescales only when the cache is empty or the surface size changed, so
                // createScaledBitmap runs once per size instead of every frame.
                if (mBackgroundScaledBitmap == null
                        || mBackgroundScaledBitmap.getWidth() != width
                        || mBackgroundScaledBitmap.getHeight() != height) {
                    mBackgroundScaledBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap,
                            width, height, true /* filter */);
                }
                // Digital hour text is black over the interactive background and white over the
                // ambient one.
                mHourDigitalPaint.setARGB(255, 0, 0, 0);
                mHourFormatDigitalPaint.setARGB(255, 0, 0, 0);
            } else {
                if (mBackgroundScaledBitmapAmbient == null
                        || mBackgroundScaledBitmapAmbient.getWidth() != width
                        || mBackgroundScaledBitmapAmbient.getHeight() != height) {
                    mBackgroundScaledBitmapAmbient = Bitmap.createScaledBitmap(mBackgroundBitmapAmbient,
                            width, height, true /* filter */);
                }

                mHourDigitalPaint.setARGB(255, 255, 255, 255);
                mHourFormatDigitalPaint.setARGB(255, 255, 255, 255);
            }


            // Both cached bitmaps are passed, but only the one for the current mode has been built
            // so far; the other stays null until that mode is first drawn.
            BackgroundComponent.drawInCanvas(canvas, isInAmbientMode(), mBackgroundScaledBitmap, mBackgroundScaledBitmapAmbient, 0, 0);


            // Uses the default locale. EEE yields the short weekday name, and four or more M
            // letters give the full month name, both uppercased for display.
            SimpleDateFormat weekFormat = new SimpleDateFormat("EEE");
            Calendar calendar = Calendar.getInstance();
            String mDateText = weekFormat.format(calendar.getTime());
            mDateText = mDateText.toUpperCase();

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
            String month_name = month_date.format(cal.getTime());
            month_name = month_name.toUpperCase();

            monthDateAndWeekDayDigitalComponent.setRoundScreen(mIsRound);
            monthDateAndWeekDayDigitalComponent.setScaleSize(scaleSize);
            // Day of month comes from mTime zero-padded, and the year from mTime as a number
            // turned into text.
            monthDateAndWeekDayDigitalComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), getCurrentMonthDayAsString(), mDateText, month_name, String.valueOf(getCurrentYear()));


            batteryAnalogComponent.setRoundScreen(mIsRound);
            batteryAnalogComponent.setScaleSize(3);
            // Watch gauge gets the broadcast level mBattery; the phone gauge below gets the
            // preferences value batteryLevel, which may still be -1.
            batteryAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), mBattery);


            batteryAnalogComponentTel.setRoundScreen(mIsRound);
            batteryAnalogComponentTel.setScaleSize(3);
            batteryAnalogComponentTel.drawComponent(canvas, centerX, centerY, isInAmbientMode(), batteryLevel);

            speedDigitalComponent.setRoundScreen(mIsRound);
            speedDigitalComponent.setScaleSize(scaleSize);
            speedDigitalComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), stepCount);

            speedDigitalComponentKmh.setRoundScreen(mIsRound);
            speedDigitalComponentKmh.setScaleSize(scaleSize);
            // The second step component is given the fixed label text steps rather than a number.
            speedDigitalComponentKmh.drawComponent(canvas, centerX, centerY, isInAmbientMode(), "steps");


            // The ring bitmap is set on every frame, unscaled. The compass angle is truncated to
            // int, and 0 is used when no compass manager exists.
            compassComponent.setRingBitmap(mRingBitmap);
            if (compassManager != null)
                compassComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), (int) compassManager.getCurrentDegree());
            else
                compassComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), 0);


            // Hands are drawn last, hour then minute then second, so each later hand paints over
            // the earlier ones and over every dial element.
            hourAnalogComponent.setRoundScreen(mIsRound);
            hourAnalogComponent.setScaleSize(scaleSize);
            hourAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), getCurrentHours(), getCurrentMinutes());

            minuteAnalogComponent.setRoundScreen(mIsRound);
            minuteAnalogComponent.setScaleSize(scaleSize);
            minuteAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), getCurrentMinutes());


            secondAnalogComponent.setRoundScreen(mIsRound);
            secondAnalogComponent.setScaleSize(scaleSize);
            secondAnalogComponent.drawComponent(canvas, centerX, centerY, isInAmbientMode(), getCurrentSeconds());


        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onVisibilityChanged: " + visible);
            }

            // Becoming visible registers the receivers and connects, then rebuilds mTime in the
            // current default zone, since zone broadcasts were not received while hidden.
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

            // Runs for both cases: it clears pending ticks and restarts the loop only if the face
            // is now visible and interactive.
            updateTimer();
        }

        private void registerReceiver() {
            // Early return makes repeated calls harmless; registering the same receiver again
            // would attach a second registration.
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            AnalogRichFaceService.this.registerReceiver(mTimeZoneReceiver, filter);


            IntentFilter batfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            AnalogRichFaceService.this.registerReceiver(mBatInfoReceiver, batfilter);


            IntentFilter mConfigDataFilter = new IntentFilter(Constants.ACTION_RELOAD_CONFIG_DATA);
            AnalogRichFaceService.this.registerReceiver(mConfigReceiver, mConfigDataFilter);
        }

        /**
         * The flag check matters because Context.unregisterReceiver throws
         * IllegalArgumentException for a receiver that is not registered.
         */
        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            AnalogRichFaceService.this.unregisterReceiver(mTimeZoneReceiver);
            AnalogRichFaceService.this.unregisterReceiver(mBatInfoReceiver);
            AnalogRichFaceService.this.unregisterReceiver(mConfigReceiver);
        }

        /**
         * Starts/stops the {@link #mUpdateTimeHandler} timer based on the state of the watch face.
         */
        private void updateTimer() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "updateTimer");
            }
            // Clearing pending messages first prevents two overlapping tick chains when
            // updateTimer is called several times in a row.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * Returns whether the {@link #mUpdateTimeHandler} timer should be running. The timer
         * should only run when we're visible and in interactive mode.
         */
        private boolean shouldTimerBeRunning() {
            // The loop runs when visible and not ambient; ambient redraws rely on onTimeTick
            // instead.
            return isVisible() && !isInAmbientMode();
        }

        public int getCurrentHours() {
            return mTime.hour;
        }

        public int getCurrentMinutes() {
            return mTime.minute;
        }

        public int getCurrentSeconds() {
            return mTime.second;
        }

        public int getCurrentDay() {
            return mTime.weekDay;
        }

        public int getCurrentMonthDay() {
            return mTime.monthDay;
        }

        public String getCurrentMonthDayAsString() {

            String day = "";
            // Pads single-digit days to two characters: day 7 gives 07, day 15 stays 15.
            if (mTime.monthDay < 10) {
                day = "0" + mTime.monthDay;
            } else {
                day = String.valueOf(mTime.monthDay);
            }
            return day;
        }

        /**
         * Reads the wall clock through Calendar rather than mTime. With hh, 13:05 formats as 01
         * and parses to 1; with HH it parses to 13, and midnight gives 0.
         */
        private int getFormattedCurrentHours() {
            String mHourText = "";
            int hour = 0;
            Calendar calendar = Calendar.getInstance();
            if (!configData.isUse24hFormat()) {
                SimpleDateFormat hourFormat = new SimpleDateFormat("hh");
                mHourText = hourFormat.format(calendar.getTime());
                hour = Integer.valueOf(mHourText);

            } else {
                SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
                mHourText = hourFormat.format(calendar.getTime());
                hour = Integer.valueOf(mHourText);

            }
            return hour;
        }

        private String getHourFormat() {
            String hourFormat = "";

            // Returns AM or PM from Calendar in 12-hour mode and an empty string in 24-hour mode.
            if (!configData.isUse24hFormat()) {
                // In 24-hour mode there is no suffix.
                if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM)
                    hourFormat = "AM";
                else
                    hourFormat = "PM";

            } else {
                hourFormat = "";

            }
            return hourFormat;
        }

        private void reloadConfiguration() {

            // Replaces the whole snapshot; the handler reads the new compass flag on its next tick
            // to choose the frame interval.
            configData = PreferencesUtil.getConfigData(AnalogRichFaceService.this);


            if (configData.isUseStepCounter()) {
                // First enable builds a manager with this engine as step listener; an existing one
                // is reconnected with onConnect instead of being rebuilt.
                if (stepCounterManager == null)
                    stepCounterManager = new StepCounterManager(AnalogRichFaceService.this, this);
                else
                    stepCounterManager.onConnect();
            } else {
                // Disabling disconnects and drops the manager, so onDraw and onDestroy see null
                // and skip it.
                if (stepCounterManager != null) {
                    stepCounterManager.onDisconnect();
                    stepCounterManager = null;
                }
            }


            if (configData.isUseCompassSensor()) {
                // Unlike the step counter, an existing compass manager is kept as it is, without a
                // reconnect call.
                if (compassManager == null)
                    compassManager = new CompassManager(AnalogRichFaceService.this, compassComponent);

            } else {
                if (compassManager != null) {
                    compassManager.onDisconnect();
                    compassManager = null;

                }
            }


        }

        public int getCurrentMonth() {
            return mTime.month;
        }

        public int getCurrentYear() {
            return mTime.year;
        }


        @Override
        public void draw(boolean immediateShowBattery) {
            // Stores the flag from the listener callback and asks for a redraw.
            this.immediateShowBattery = immediateShowBattery;
            invalidate();
        }


        @Override
        public void storeStepCounts(float stepCounts) {
            // Step callback: stores the new total and redraws so the step text updates without
            // waiting for the next timer tick.
            this.stepCount = stepCounts;
            invalidate();

        }

    }


}
