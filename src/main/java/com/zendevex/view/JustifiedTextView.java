/*
 * Draws a TextView's text itself, spreading the characters of each wrapped line so the line fills
 * the view's measured width. onDraw resets the shared per-draw fields, then walks the TextView's
 * Layout line by line, advancing the baselineY field by one computed line height per line. Lines
 * that do not end in a newline are stretched by drawJustifiedText, which returns the per-character
 * gap it used. That gap is kept in charGap and reused by drawSpacedText for newline-ended lines
 * and the last line. The last two lines are handled together, and a short last line borrows one
 * character from the line before it.
 */
package com.zendevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.AppLog2;

public class JustifiedTextView extends TextView {
    /**
     * Running baseline for the line being drawn; it starts at the text size and grows by
     * lineHeight after each line, and drawSpacedText and drawLineWithHead read it directly.
     */
    private int baselineY;
    private  int viewWidth;
    private  int lineCount;
    private  int lineStart;
    private  int lineEnd;
    private  int nextLineStart;
    private  int nextLineEnd;
    /**
     * Natural (unstretched) width of the current line's text, as measured by
     * StaticLayout.getDesiredWidth, used to work out how much space is left to share out.
     */
    private  float lastLineWidth;
    private  String lineText;
    private  String nextLineText;
    private  int lineHeight;
    /**
     * Gap carried from the last justified line, so that later newline-ended lines and the last
     * line keep a similar spacing.
     */
    private  float charGap =0f;
    private  int lineIndex = 0;
    private  int nextLineIndex = 0;
    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

/**
 * Draws text one character at a time from startX, adding gap = (viewWidth - lineWidth) / (length -
 * 1) after each character. For example, viewWidth 300, lineWidth 280 and 11 characters give a gap
 * of 2. Returns that gap so the caller can store it in charGap.
 */
private float drawJustifiedText(Canvas canvas, String text, float lineWidth, int y, float startX) {
    float x = startX;


    if (hasIndentPrefix(text)) {
        // A line starting with two spaces (and longer than 3 characters) has a fixed string from
        // HexDecryptUtils drawn in their place, x advanced by its width, and the two spaces
        // dropped before spacing is computed.
        canvas.drawText( HexDecryptUtils.decrypt(new byte[] {}, 56), x, y, getPaint()); // indent
        x += StaticLayout.getDesiredWidth( HexDecryptUtils.decrypt(new byte[] {}, 56), getPaint());
        text = text.substring(2);
    }

    // Handle double ideographic space (U+3000)
    int defaultGapParts = text.length() - 1;
    int index = 0;
    // Two leading ideographic spaces are drawn as one unit without a gap after them, and the loop
    // then starts at index 2. The gap count still includes them.
    if (text.length() > 2 && text.charAt(0) == '\u3000' && text.charAt(1) == '\u3000') {
        String prefix = text.substring(0, 2);
        float prefixWidth = StaticLayout.getDesiredWidth(prefix, getPaint());
        canvas.drawText(prefix, x, y, getPaint());
        x += prefixWidth;
        index = 2;
    }


    float gap = (viewWidth - lineWidth) / defaultGapParts;


    for (int i = index; i < text.length(); i++) {
        String ch = String.valueOf(text.charAt(i));
        float charWidth = StaticLayout.getDesiredWidth(ch, getPaint());
        canvas.drawText(ch, x, y, getPaint());
        x += charWidth + gap;
    }

    return gap;
}


/**
 * Returns gap, or two thirds of it, depending on whether nextLine laid out from startX with that
 * gap, plus one extra last-character width as margin, would reach viewWidth. For example, a gap of
 * 3 becomes 2 when it would. The gap is reduced only once and is not rechecked.
 */
private  float shrinkGap(String nextLine, float startX, float gap) {
    if (nextLine == null || TextUtils.isEmpty(nextLine)) {
        return gap;
    }

    // Get the width of the last character
    float lastCharWidth = StaticLayout.getDesiredWidth(
            nextLine.substring(nextLine.length() - 1),
            getPaint()
    );

    // Calculate total width including characters and gaps
    float totalWidth = startX;
    for (int i = 0; i < nextLine.length(); i++) {
        totalWidth += StaticLayout.getDesiredWidth(
                String.valueOf(nextLine.charAt(i)),
                getPaint()
        ) + gap;
    }

    boolean willOverflow = (totalWidth + lastCharWidth) >= viewWidth;


    if (willOverflow) {
        gap = gap - (gap / 3f);
    }

    return gap;
}
    /**
     * Needed because these fields survive between onDraw calls; without it baselineY would keep
     * growing and text would be drawn lower on each redraw.
     */
    private  void resetState() {
        baselineY  = 0 ;
        charGap =0f;
        lineStart = 0 ;
        lineEnd = 0 ;
        nextLineStart = 0 ;
        nextLineEnd = 0 ;
        lastLineWidth = 0;
        lineText ="";
        nextLineText ="";
        lineHeight = 0 ;
        lineIndex = 0 ;
        nextLineIndex = 0 ;


    }
    /**
     * Draws a numbered item's first two characters, such as "1.", at x = 0 and lays the rest out
     * after them. Lines shorter than 2 characters draw nothing.
     */
    private  void drawLineWithHead(Canvas canvas,  String lineText, float baselineY) {
        if (lineText == null || lineText.isEmpty() || lineText.length() < 2) return;

        String head = lineText.substring(0, 2);
        String rest = lineText.substring(2);

        // Draw the head text at the left side
        canvas.drawText(head, 0, baselineY, getPaint());

        // Width summed per character, matching how the other methods place characters one by one.
        float headWidth = StaticLayout.getDesiredWidth(head.substring(0,1), getPaint())
                + StaticLayout.getDesiredWidth(head.substring(1,2), getPaint());

        if (isNotNewlineTerminated(rest) && lineIndex != lineCount - 1) {
            // Uses the full line width, head included, so the rest is stretched to fill what
            // remains of viewWidth.
            charGap  = drawJustifiedText(canvas, rest, lastLineWidth, this.baselineY, headWidth);
        } else {
            drawSpacedText(canvas, rest, headWidth);
        }
    }

    private boolean hasIndentPrefix(String t) {
         return t.length()>3 && t.charAt(0)==' '  &&   t.charAt(1)==' ' ;

    }

    private  void drawSpacedText(Canvas canvas, String text, float startX) {
        float x = startX;
        // A negative carried gap, which happens when a justified line was wider than the view, is
        // clamped to 0 before shrinkGap sees it.
        charGap = charGap < 0?0 :charGap;
       charGap= shrinkGap(text , startX,  charGap);


        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, x, baselineY, getPaint());
            x += charWidth + charGap;
        }
    }
    /**
     * Matches only a single digit followed by a dot and at least one more character, e.g. "3.
     * item"; "10. item" does not match.
     */
    private  boolean isNumberedItem(String text) {
        if (text == null) return false;

        return !text.isEmpty() && text.length() > 2 && Character.isDigit(text.charAt(0)) && text.charAt(1) == '.';
    }
    private  boolean isNotNewlineTerminated(String text) {
        return !(text == null || text.length() == 0 || text.charAt(text.length() - 1) == '\n');
    }

    /**
     * Does not call super.onDraw, so the text is drawn only by the code below.
     */
    @Override
    public void onDraw(Canvas canvas) {
        resetState();
        TextPaint textPaint = getPaint();
        // Color and drawable state are copied onto the paint because the TextView's own drawing,
        // which would normally set them, is bypassed.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
         String text = getText().toString();
        // The first baseline is one text size below the top at x = 0; padding and gravity are not
        // applied.
        baselineY = (int) (baselineY + getTextSize());

        // AppLog2 calls here and below only log values; the drawing does not use their results.
        AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 51),  HexDecryptUtils.decrypt(new byte[] {}, 54) + (text== null?HexDecryptUtils.decrypt(new byte[] {}, 77) : text.length() +""));
          Layout mLayout = getLayout();
        // getLayout returns null before the view has been laid out, so nothing is drawn then.
        if (mLayout == null) return;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // For example, ascent -20 and descent 5 give 25; with a multiplier of 1.2 and an add of 4
        // this gives 34 pixels per line.
        lineHeight = (int) ((lineHeight * mLayout.getSpacingMultiplier()) + mLayout.getSpacingAdd());

        lineCount = mLayout.getLineCount();
        AppLog2.logWithCaller( Base64DecryptUtils.decrypt(new byte[] {}, 199), Base64DecryptUtils.decrypt(new byte[] {}, 181)+lineCount);


        // A single line is drawn as is, without stretching.
        if (lineCount == 1){
            canvas.drawText(text,  0, baselineY,  getPaint());
            return;
        }

     else  if (lineCount > 1) {
            boolean isTwoLines = lineCount == 2;
            for ( lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                nextLineIndex = lineIndex + 1;
                // True at the second-to-last line: both remaining lines are drawn here and the
                // loop breaks, so the last line never reaches the else branch. With two lines this
                // is lineIndex 0.
                if( nextLineIndex ==lineCount -1 ) {
                    AppLog2.logWithCaller( Base64DecryptUtils.decrypt(new byte[] {}, 174), HexDecryptUtils.decrypt(new byte[] {}, 255));
                    lineStart = mLayout.getLineStart(lineIndex);
                    lineEnd = mLayout.getLineEnd(lineIndex);
                    nextLineStart = mLayout.getLineStart(nextLineIndex);
                    nextLineEnd = mLayout.getLineEnd(nextLineIndex);

                    AppLog2.logWithCaller(  HexDecryptUtils.decrypt(new byte[] {}, 48),Base64DecryptUtils.decrypt(new byte[] {}, 149)+ lineStart + HexDecryptUtils.decrypt(new byte[] {}, 173) + lineEnd);

                    AppLog2.logWithCaller( Base64DecryptUtils.decrypt(new byte[] {}, 193), Base64DecryptUtils.decrypt(new byte[] {}, 101)+ nextLineStart+ HexDecryptUtils.decrypt(new byte[] {}, 191) + nextLineEnd+HexDecryptUtils.decrypt(new byte[] {}, 107)+(nextLineEnd-nextLineStart));

                    // If the last line has fewer than 3 characters, it takes one character from
                    // this line. For example, line [0,6) "abcdef" and last line [6,8) "gh" become
                    // "abcde" and "fgh", which avoids a last line of one or two characters.
                    if (nextLineEnd - nextLineStart < 3) {
                        AppLog2.logWithCaller( Base64DecryptUtils.decrypt(new byte[] {}, 96),  HexDecryptUtils.decrypt(new byte[] {}, 60));
                        // Short last line: drop the last char of this line and start the last line one char earlier
                        lastLineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
                        lineText = text.substring(lineStart, lineEnd - 1);
                        nextLineText = text.substring(nextLineStart - 1, nextLineEnd);
                        AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 82), Base64DecryptUtils.decrypt(new byte[] {}, 111) + nextLineText + Base64DecryptUtils.decrypt(new byte[] {}, 105) +lineText + HexDecryptUtils.decrypt(new byte[] {}, 121) + lastLineWidth);
                    } else {
                        AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 91),  HexDecryptUtils.decrypt(new byte[] {}, 159));
                        lastLineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                        lineText = text.substring(lineStart, lineEnd);
                        nextLineText = text.substring(nextLineStart, nextLineEnd);
                        AppLog2.logWithCaller( Base64DecryptUtils.decrypt(new byte[] {}, 38),HexDecryptUtils.decrypt(new byte[] {}, 3) + nextLineText + Base64DecryptUtils.decrypt(new byte[] {}, 71) +lineText + HexDecryptUtils.decrypt(new byte[] {}, 187) + lastLineWidth);
                    }

                    if (isTwoLines && isNumberedItem(lineText)) {
                        AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 245),  HexDecryptUtils.decrypt(new byte[] {}, 8));
                        AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 212),  HexDecryptUtils.decrypt(new byte[] {}, 237)+ lineText+  Base64DecryptUtils.decrypt(new byte[] {}, 129) + lastLineWidth +  HexDecryptUtils.decrypt(new byte[] {}, 165)+ baselineY);
                        drawLineWithHead(canvas,  lineText,baselineY);
                    } else if (isNotNewlineTerminated(lineText)) {

                        charGap = drawJustifiedText(canvas, lineText, lastLineWidth, baselineY, 0);

                    } else {
                        drawSpacedText(canvas, lineText, 0);
                    }
                    // The last line is always drawn with the carried, possibly shrunk, gap rather
                    // than stretched to the full width.
                    baselineY +=lineHeight;
                    drawSpacedText(canvas,  nextLineText,  0);

                    break;

                }else {

                    lineStart = mLayout.getLineStart(lineIndex);
                    lineEnd = mLayout.getLineEnd(lineIndex);
                    lastLineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 218),  Base64DecryptUtils.decrypt(new byte[] {}, 249)+(lineEnd - lineStart) + Base64DecryptUtils.decrypt(new byte[] {}, 191)+ lineStart +  Base64DecryptUtils.decrypt(new byte[] {}, 251)+lineEnd);

                    lineText = text.substring(lineStart, lineEnd);
                    // Only the first line is checked for a numbered head; later lines that start
                    // with "n." are justified like any other line.
                    if (lineIndex == 0 && isNumberedItem(lineText)) {
                        AppLog2.logWithCaller( HexDecryptUtils.decrypt(new byte[] {}, 90),  Base64DecryptUtils.decrypt(new byte[] {}, 111));
                        AppLog2.logWithCaller( Base64DecryptUtils.decrypt(new byte[] {}, 212),  Base64DecryptUtils.decrypt(new byte[] {}, 234)+ lineText+  HexDecryptUtils.decrypt(new byte[] {}, 31) + lastLineWidth +  HexDecryptUtils.decrypt(new byte[] {}, 199)+ baselineY);
                        drawLineWithHead(canvas,  lineText,baselineY);

                    } else {

                        // Lines ending in '\n' are paragraph ends, so they keep the carried
                        // spacing instead of being stretched.
                        if (isNotNewlineTerminated(lineText) && lineIndex != lineCount - 1) {
                            charGap = drawJustifiedText(canvas, lineText, lastLineWidth, baselineY, 0);

                        } else {
                            drawSpacedText(canvas, lineText, 0);
                        }

                    }
                    baselineY +=lineHeight;
                }

            }
            return;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


}
