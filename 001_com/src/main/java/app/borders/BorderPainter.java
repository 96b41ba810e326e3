/*
 * Paints rectangular frames with AWT by turning a border code into two words of 3-bit shade groups
 * and drawing them as nested one-pixel layers. drawBorder gets both words from mapBorderCode, one
 * for the bottom and right edges and one for the top and left. It reads the thickness and hands
 * everything to drawShadedFrame, which derives six shades from the background and lets
 * drawBevelEdges paint and shrink the rectangle once per pass. The caller's Rectangle is changed
 * in place and ends as the area left inside the frame; with a null Graphics only that inset is
 * computed. drawDiagonalHatch paints frames whose style word is zero, and drawDropShadow
 * separately paints a two-sided shadow and insets the rectangle the same way.
 */
package app.borders;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;


public class BorderPainter
{
    public static final int BORDER_NONE   = 0;

    /**
     * The named codes sit ten apart; each code up to nine above one of them is a further variant
     * handled in mapBorderCode.
     */
    public static final int BORDER_SOLID  = 1;
    public static final int BORDER_ETCHED = 11;
    public static final int BORDER_RAISED = 21;
    public static final int BORDER_SUNKEN = 31;
    public static final int BORDER_BEVEL  = 41;
    public static final int BORDER_SHADOW = 51;
    public static final int BORDER_DASHED = 61;
    public static final int BORDER_DOUBLE = 71;
    public static final int BORDER_GROOVE = 81;
    public static final int BORDER_RIDGE  = 91;

    /**
     * Bit 8 here is also the lowest bit of the thickness field that drawBorder reads from plain
     * codes.
     */
    public static final int BORDER_FLAG_ENABLED = 0x0100;


    /**
     * With bEnabled false the bottom and right edges take the word mapBorderCode returns for true
     * and the top and left the other; passing true swaps them. Example: code 0x0315 has low byte
     * 21 and thickness 3, so its single layer is drawn in four passes.
     */
    public static void drawBorder(Graphics g, Rectangle rRect,
                                  int nBorderCode, Color cBkgnd,
                                  boolean bEnabled) {

        int nOutStyle = mapBorderCode(nBorderCode, !bEnabled);
        int nInStyle = mapBorderCode(nBorderCode, bEnabled);

        // the thickness sits in bits 8..10, or in the top bits for packed codes
        int nCornerSize;
        if ((nBorderCode & 0x38000) == 0)
            nCornerSize = nBorderCode >>> 8;
        else nCornerSize = nBorderCode >>> 30;

        // Only three bits are kept, so plain codes allow thicknesses 0..7 and packed codes, with
        // just bits 30 and 31 left, 0..3.
        drawShadedFrame(g, rRect, nOutStyle, nInStyle, 7 & nCornerSize, cBkgnd);
    }


    public static void drawBorderDefault(Graphics g, Rectangle rRect,
                                         int nBorderCode, Color cBkgnd) {
        // The default draws as the disabled case, so the bottom and right edges use the style
        // mapBorderCode returns for true.
        drawBorder(g, rRect, nBorderCode, cBkgnd, false);
    }

    /**
     * Draws a frame whose layers are given as 3-bit groups in both styles;
     * each group is a shade index plus one, 7 standing for the background.
     * With no graphics the rectangle is only inset by the frame's size.
     */
    public static void drawShadedFrame(Graphics g, Rectangle rRect, int nOutStyle,
                                       int nInStyle, int nCornerSize, Color cBkgnd) {

        if (rRect == null) return;

        // The decrement only runs when nOutStyle is zero: size zero then draws nothing, and any
        // other size is restored by the increment below, while styled frames skip it and so gain
        // the extra pass.
        if (nOutStyle == 0 && nCornerSize-- == 0) return;
        // styled frames get one pass more than their size
        nCornerSize++;

        if (null == g)
        {
            // Counts layers while both words still have a nonzero group, checking from the second
            // group on, up to ten; multiplied by the passes this is the total inset. Example: two
            // nonzero groups in each word at size 0 give two layers of one pass, an inset of 2 per
            // side.
            int nOuterFactor = 1;
            while (nOuterFactor < 10) {
                nOutStyle >>= 3;
                if ((nOutStyle & 7) == 0) break;
                nInStyle >>= 3;
                if ((nInStyle & 7) == 0) break;
                nOuterFactor++;
            }
            nOuterFactor *= nCornerSize;

            // The inset is capped at half of each side, so a non-negative width or height never
            // goes below zero here.
            if (nOuterFactor > rRect.width >>> 1) nOuterFactor = rRect.width >>> 1;
            if (nOuterFactor > rRect.height >>> 1) nOuterFactor = rRect.height >>> 1;

            rRect.x += nOuterFactor;
            rRect.y += nOuterFactor;
            rRect.width -= nOuterFactor << 1;
            rRect.height -= nOuterFactor << 1;

            return;
        }

        Color cTemp;
        // A null background falls back to light gray for both the hatch and the shade base.
        if (null == cBkgnd) cTemp = Color.lightGray;
        else cTemp = cBkgnd;

        // A zero style draws the frame as a dotted outline in the background color, one ring per
        // unit of size, each ring one pixel further in.
        if (0 == nOutStyle) {
            g.setColor(cTemp);

            while (nCornerSize-- > 0) {
                drawDiagonalHatch(g, rRect.x, rRect.y, rRect.width - 1, rRect.height - 1);
                rRect.grow(-1, -1);
            }

            return;
        }

        int[] bb = new int[3];
        int[] cc = new int[6];
        // Each channel is pulled toward 170 by five eighths of its distance; light gray's 192
        // gives 183, 255 gives 223, and 0 gives 63 because the shift rounds down.
        int nR = 170 + ((cTemp.getRed() - 170) * 5 >> 3);
        int nG = 170 + ((cTemp.getGreen() - 170) * 5 >> 3);
        int nB = 170 + ((cTemp.getBlue() - 170) * 5 >> 3);

        // six shades from black to white around the muted background
        for (int i = 0; i < 6; i++) {
            // bb is reset from the muted base for every shade, so shades never build on one
            // another.
            bb[0] = nR;
            bb[1] = nG;
            bb[2] = nB;

            // Index 0 is black, 1 three quarters of the muted value, 2 the muted value itself
            // through the default branch, 3 a third of the way to white, 4 eight elevenths of the
            // way, and 5 white. From 183 this gives 0, 137, 183, 207, 235 and 255.
            for (int a = 0; a < 3; a++) {
                switch (i) {
                    case 0:
                        bb[a] = 0;
                        break;
                    case 1:
                        bb[a] = bb[a] * 3 >>> 2;
                        break;
                    case 3:
                        bb[a] += (255 - bb[a] << 1) / 6;
                        break;
                    case 4:
                        bb[a] += (255 - bb[a] << 3) / 11;
                        break;
                    case 5:
                        bb[a] = 255;
                        break;
                    default: {
                        break;
                    }
                }
            }

            // Packed as 0xRRGGBB for the Color constructor that takes a single int.
            cc[i] = bb[0] << 16 | bb[1] << 8 | bb[2];
        }

        // Ten 3-bit groups fill 30 bits; the frame ends early at the first zero group in either
        // word.
        for (int nLayer = 0; nLayer < 10; nLayer++) {
            int a = nOutStyle & 7;
            int b = nInStyle & 7;

            // The decrements turn groups 1..7 into indices 0..6, where 0..5 pick a shade and 6 the
            // unmuted background.
            if (a-- == 0 || b-- == 0) return;

            for (int k = 0; k < nCornerSize; k++) {
                // Passes stop once the rectangle is under two pixels across; at exactly two it no
                // longer shrinks, so later passes redraw the same lines.
                if (rRect.width < 2 || rRect.height < 2) break;

                // Group a colors the bottom and right edges and group b the top and left, since
                // drawBevelEdges takes them as its light and dark colors.
                drawBevelEdges(g, rRect,
                        a == 6 ? cTemp : new Color(cc[a]),
                        b == 6 ? cTemp : new Color(cc[b]));
            }

            nOutStyle >>= 3;
            nInStyle >>= 3;
        }
    }

    /**
     * Paints the outermost ring of the rectangle: cDark on the left and top edges first, then
     * cLight on the bottom and right, so cLight wins the bottom-left and top-right corner pixels.
     */
    static void drawBevelEdges(Graphics g, Rectangle rRect, Color cLight, Color cDark) {
        int nRightEdge = rRect.x + rRect.width - 1;
        int nBottomEdge = rRect.y + rRect.height - 1;

        g.setColor(cDark);


        g.drawLine(rRect.x, rRect.y,
                rRect.x, nBottomEdge);

        g.drawLine(rRect.x, rRect.y,
                nRightEdge, rRect.y);

        g.setColor(cLight);


        g.drawLine(rRect.x, nBottomEdge,
                nRightEdge, nBottomEdge);

        g.drawLine(nRightEdge, rRect.y,
                nRightEdge, nBottomEdge);



        // Each side moves in by one pixel only while that dimension exceeds 2, so a thin rectangle
        // keeps its size instead of reaching zero or below.
        rRect.x += rRect.width > 2 ? 1 : 0;
        rRect.y += rRect.height > 2 ? 1 : 0;
        rRect.width -= rRect.width > 2 ? 2 : 0;
        rRect.height -= rRect.height > 2 ? 2 : 0;
    }


    /**
     * Returns the style word for one side of a border code; drawBorder calls it twice with
     * opposite flags, which is how a single code yields two edge styles.
     */
    public static final int mapBorderCode(int nCode, boolean bEnabled) {

        // codes with bits 15..17 set carry both styles packed in 15 bits each
        if ((nCode & 0x38000) != 0)
        {
            // Enabled takes bits 0..14 and disabled bits 15..29, whose lowest group lies in bits
            // 15..17 and so is never zero for these codes.
            if (bEnabled) return nCode & 0x7fff;
            else return (nCode >> 15) & 0x7fff;
        }

        // Only the low byte names the style; the thickness and everything above it are dropped.
        nCode = nCode & 255;

        // these ranges reuse the entries ten below with the styles swapped
        if ((nCode > 40 && nCode < 51)
                || (nCode > 70 && nCode < 81)
                || (nCode > 90 && nCode < 101)) {
            // So 41..50 map to 31..40, 71..80 to 61..70 and 91..100 to 81..90, each returning the
            // other side's word.
            nCode -= 10;
            bEnabled = !bEnabled;
        }

        switch (nCode) {

            case BorderPainter.BORDER_NONE:
                return 0;

            // The single group 7 draws one layer in the plain background on all four edges,
            // whatever the flag.
            case BorderPainter.BORDER_SOLID:
                return 7;

            case    2:
                return 1;
            case    3:
                return 33;
            case    4:
                return 1433;
            case    5:
                return 125649;
            case    6:
                return 342387;
            case    7:
                return 22211345;
            case    8:
                return 175304025;
            case    9:
                return 500914385;
            case    10:
                return 175304107;

            case BorderPainter.BORDER_ETCHED:
                return (bEnabled ? 1 : 6);

            case    12:
                return (bEnabled ? 2 : 5);

            case    13:
                return (bEnabled ? 17 : 37);

            case    14:
                return (bEnabled ? 209 : 373);

            case    15:
                return (bEnabled ? 1681 : 2997);

            case    16:
                return (bEnabled ? 145041 : 159148);

            case    17:
                return (bEnabled ? 42796 : 155060);

            case    18:
                return (bEnabled ? 4718545 : 10223603);

            case    19:
                return (bEnabled ? 440401617 : 635436971);

            case    20:
                return (bEnabled ? 301801425 : 788488174);


            case BorderPainter.BORDER_RAISED:
                return bEnabled ? 6 : 1;
            case    22:
                return bEnabled ? 5 : 2;
            case    23:
                return bEnabled ? 38 : 10;
            case    24:
                return bEnabled ? 302 : 83;
            case    25:
                return bEnabled ? 2421 : 659;
            case    26:
                return bEnabled ? 14708 : 5347;
            case    27:
                return bEnabled ? 117676 : 145033;
            case    28:
                return bEnabled ? 1277939 : 393163;
            case    29:
                return bEnabled ? 635436971 : 174063186;
            case    30:
                return bEnabled ? 905928693 : 184332234;

            case BorderPainter.BORDER_SUNKEN:
                return bEnabled ? 42 : 21;
            case    32:
                return bEnabled ? 49 : 14;
            case    33:
                return bEnabled ? 409 : 94;
            case    34:
                return bEnabled ? 3289 : 734;
            case    35:
                return bEnabled ? 19801 : 6004;
            case    36:
                return bEnabled ? 157986 : 84276;
            case    37:
                return bEnabled ? 1267921 : 342388;
            case    38:
                return bEnabled ? 10180817 : 2739124;
            case    39:
                return bEnabled ? 81152209 : 21907828;
            case    40:
                return bEnabled ? 651577553 : 175262644;


            case BorderPainter.BORDER_SHADOW:
                return bEnabled ? 640899281 : 214251892;
            case    52:
                return bEnabled ? 510188825 : 197961524;
            case    53:
                return bEnabled ? 695515545 : 221615987;
            case    54:
                return bEnabled ? 624105881 : 226968371;
            case    55:
                return bEnabled ? 881216801 : 211436326;
            case    56:
                return bEnabled ? 649271577 : 194046324;
            case    57:
                return bEnabled ? 647185185 : 210135348;
            case    58:
                return bEnabled ? 882524961 : 210128166;
            case    59:
                return bEnabled ? 649173273 : 175331637;
            case    60:
                return bEnabled ? 482035297 : 175000998;


            case BorderPainter.BORDER_DASHED:
                return (bEnabled ? 121 : 446);
            case    62:
                return (bEnabled ? 185 : 382);
            case    63:
                return (bEnabled ? 186 : 381);
            case    64:
                return (bEnabled ? 1017 : 3582);
            case    65:
                return (bEnabled ? 1529 : 3070);
            case    66:
                return (bEnabled ? 1530 : 3069);
            case    67:
                return (bEnabled ? 7801 : 28606);
            case    68:
                return (bEnabled ? 11961 : 24446);
            case    69:
                return (bEnabled ? 11962 : 24445);
            case    70:
                return bEnabled ? 62417 : 228846;


            case BorderPainter.BORDER_GROOVE:
                return bEnabled ? 1 : 7;
            case    82:
                return bEnabled ? 2 : 7;
            case    83:
                return bEnabled ? 17 : 63;
            case    84:
                return bEnabled ? 209 : 511;
            case    85:
                return bEnabled ? 209 : 505;
            case    86:
                return bEnabled ? 5 : 7;
            case    87:
                return bEnabled ? 6 : 7;
            case    88:
                return bEnabled ? 46 : 63;
            case    89:
                return bEnabled ? 302 : 511;
            case    90:
                return bEnabled ? 302 : 510;
        }

        // Every low byte from 0 to 100 returns above, so only 101..255 reach here, and they are
        // then read directly as style groups.
        return nCode;
    }


    /**
     * Draws the outline of the given box as every other pixel.
     */
    public static void drawDiagonalHatch(Graphics g, int x, int y, int width, int height) {
        // width and height are offsets to the last pixel, as drawShadedFrame passes size minus
        // one. Every dot has an odd sum of x and y offsets from the corner, so all four sides form
        // one checkerboard; for that the right column shifts down one when width is odd and the
        // bottom row right one when height is odd.
        int nOddWidth = width & 1;
        int nRight = width + x;

        for (int yy = y + 1; yy <= height + y; yy += 2) {
            g.drawLine(x, yy, x, yy);
            // A shifted dot that would fall past the bottom edge is skipped.
            if (yy + nOddWidth <= height + y)
                g.drawLine(nRight, yy + nOddWidth, nRight, yy + nOddWidth);
        }

        int nOddHeight = height & 1;
        int nBottom = height + y;

        for (int xx = x + 1; xx <= nRight; xx += 2) {
            g.drawLine(xx, y, xx, y);
            // Likewise a shifted dot past the right edge is skipped.
            if (xx + nOddHeight <= nRight)
                g.drawLine(xx + nOddHeight, nBottom, xx + nOddHeight, nBottom);
        }
    }


    /**
     * Draws a shadow of the given size along two sides of the rectangle,
     * the direction choosing which sides, and shrinks the rectangle to the rest.
     */
    public static void drawDropShadow(Graphics g, Rectangle rRect, Color cShadow,
                                      Color cCorner, int nDirection, int nSize) {
        // A non-positive direction or a null rectangle leaves everything untouched.
        if (nDirection > 0 && rRect != null) {
            // The size is capped by both sides, so a non-negative width or height never drops
            // below zero.
            if (nSize > rRect.width) nSize = rRect.width;
            if (nSize > rRect.height) nSize = rRect.height;

            if (nSize > 0) {
                // The rectangle shrinks before the Graphics check, so with a null Graphics only
                // the remaining area is computed.
                rRect.width -= nSize;
                rRect.height -= nSize;

                if (g != null) {
                    // Directions 1 to 4 put the shadow at bottom-right, bottom-left, top-left and
                    // top-right. The two cCorner squares sit where the shadow strips begin, for
                    // direction 1 at the top-right and bottom-left.
                    int nTopCorner = nDirection & 1;
                    int nBottomCorner = nDirection + 1 & 1;

                    g.setColor(cCorner);
                    g.fillRect(rRect.x + nTopCorner * rRect.width, rRect.y, nSize, nSize);
                    g.fillRect(rRect.x + nBottomCorner * rRect.width, rRect.y + rRect.height, nSize, nSize);

                    // nColumn is 1 when bit 1 of the direction is clear, else 0; nRow is 1 for
                    // directions 1 and 2 and 0 for 3 and 4, as integer division rounds toward
                    // zero.
                    int nColumn = (2 - (nDirection & 2)) / 2;
                    int nRow = (4 - nDirection) / 2;

                    g.setColor(cShadow);
                    // The horizontal strip is offset by nSize along x and the vertical one along
                    // y, so both start past the corner squares and overlap in the shadow's outer
                    // corner.
                    g.fillRect(rRect.x + nColumn * nSize, rRect.y + nRow * rRect.height, rRect.width, nSize);
                    g.fillRect(rRect.x + nColumn * rRect.width, rRect.y + nRow * nSize, nSize, rRect.height);
                }

                // Directions 3 and 4 move the rectangle down and directions 2 and 3 move it right,
                // so it ends on the part left unshadowed.
                if (nDirection > 2) rRect.y += nSize;
                if ((nDirection & 2) != 0) rRect.x += nSize;
            }
        }
    }
}
