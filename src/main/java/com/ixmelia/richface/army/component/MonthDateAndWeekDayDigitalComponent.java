package com.ixmelia.richface.army.component;

import android.graphics.Canvas;

import com.ixmelia.richface.army.common.PaintText;
import com.ixmelia.richface.army.common.TranslatePosition;
import com.ixmelia.richface.army.common.component.DrawableComponent;
import com.ixmelia.richface.army.common.component.IRichFaceComponent;

/**
 * Class for drawing digital text information for day in week, day in month and month name in year, using PaintText, and RichFaceComponent
 */
public class MonthDateAndWeekDayDigitalComponent extends DrawableComponent implements IRichFaceComponent {

    private PaintText mCurrentMonthDayText;
    private PaintText mCurrentWeekDayText;
    private PaintText mCurrentMonthName;
    private PaintText mCurrentYear;

    /**
     * The year PaintText is accepted but not stored, and the year argument is never drawn.
     */
    public MonthDateAndWeekDayDigitalComponent(PaintText monthDayText, PaintText weekDay, PaintText monthName, PaintText Year, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.mCurrentMonthDayText = monthDayText;
        this.mCurrentWeekDayText = weekDay;
        this.mCurrentMonthName = monthName;
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // Arguments are four strings: month-day text, weekday, month name and year.
        String currentMonthDayText = (String) args[0];
        String currentWeekDay = (String) args[1];
        String currentMonthName = (String) args[2];
        String currentYear = (String) args[3];

        // substring(0, 3) throws if the weekday or month name is shorter than three
        // characters, e.g. "5" would fail.
        currentWeekDay = currentWeekDay.substring(0, 3);
        currentMonthName = currentMonthName.substring(0, 3);

        // The month-day text is drawn in full, unlike the other two fields.
        mCurrentMonthDayText.onDrawText(canvas, currentMonthDayText, centerX, centerY, isRoundScreen());
        mCurrentWeekDayText.onDrawText(canvas, currentWeekDay, centerX, centerY, isRoundScreen());
        mCurrentMonthName.onDrawText(canvas, currentMonthName, centerX, centerY,isRoundScreen());
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        String currentMonthDayText = (String) args[0];
        String currentWeekDay = (String) args[1];
        String currentMonthName = (String) args[2];
        String currentYear = (String) args[3];

        // Same three-character cut as ambient mode; "September" becomes "Sep".
        currentWeekDay = currentWeekDay.substring(0, 3);
        currentMonthName = currentMonthName.substring(0, 3);

        mCurrentMonthDayText.onDrawText(canvas, currentMonthDayText, centerX, centerY, isRoundScreen());
        mCurrentWeekDayText.onDrawText(canvas, currentWeekDay, centerX, centerY, isRoundScreen());
        mCurrentMonthName.onDrawText(canvas,currentMonthName, centerX, centerY,isRoundScreen());
    }

}
