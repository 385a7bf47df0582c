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

    private PaintText mCurrentWeekDayText;
    private PaintText mCurrentMonthDayText;
    private PaintText mCurrentMonthName;
    private PaintText mCurrentYear;

    /**
     * The year PaintText is accepted but not stored, and the year argument is never drawn.
     */
    public MonthDateAndWeekDayDigitalComponent(PaintText weekDay, PaintText monthDayText, PaintText monthName, PaintText Year, boolean hasTickInteractive, boolean isRoundScreen) {
        super(hasTickInteractive, TranslatePosition.getDefault(), isRoundScreen);
        this.mCurrentWeekDayText = weekDay;
        this.mCurrentMonthDayText = monthDayText;
        this.mCurrentMonthName = monthName;
    }

    @Override
    public void drawComponentAmbientMode(Canvas canvas, int centerX, int centerY, Object... args) {
        // Arguments are four strings: weekday, month-day text, month name and year.
        String currentWeekDay = (String) args[0];
        String currentMontDayText = (String) args[1];
        String currentMonthName = (String) args[2];
        String currentYear = (String) args[3];

        // substring(0, 3) throws if the month-day text or month name is shorter than three
        // characters, e.g. "5" would fail.
        currentMontDayText = currentMontDayText.substring(0, 3);
        currentMonthName = currentMonthName.substring(0, 3);

        // The weekday text is drawn in full, unlike the other two fields.
        mCurrentWeekDayText.onDrawText(canvas, currentWeekDay, centerX, centerY, isRoundScreen());
        mCurrentMonthDayText.onDrawText(canvas, currentMontDayText, centerX, centerY, isRoundScreen());
        mCurrentMonthName.onDrawText(canvas, ""+currentMonthName, centerX, centerY,isRoundScreen());
    }

    @Override
    protected void drawComponentInteractiveMode(Canvas canvas, int centerX, int centerY, Object... args) {
        String currentWeekDay = (String) args[0];
        String currentMontDayText = (String) args[1];
        String currentMonthName = (String) args[2];
        String currentYear = (String) args[3];

        // Same three-character cut as ambient mode; "September" becomes "Sep".
        currentMontDayText = currentMontDayText.substring(0, 3);
        currentMonthName = currentMonthName.substring(0, 3);

        mCurrentWeekDayText.onDrawText(canvas, currentWeekDay, centerX, centerY, isRoundScreen());
        mCurrentMonthDayText.onDrawText(canvas, currentMontDayText, centerX, centerY, isRoundScreen());
        mCurrentMonthName.onDrawText(canvas,""+currentMonthName, centerX, centerY,isRoundScreen());
    }

}
