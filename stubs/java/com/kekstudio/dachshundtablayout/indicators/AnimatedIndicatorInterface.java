// Stand-in for DachshundTabLayout's AnimatedIndicatorInterface
// (com.kekstudio.dachshundtablayout.indicators, not served): what the tab layout asks of an
// indicator it drives and draws.
package com.kekstudio.dachshundtablayout.indicators;

import android.graphics.Canvas;

public interface AnimatedIndicatorInterface {

    void setSelectedTabIndicatorColor(int color);

    void setSelectedTabIndicatorHeight(int height);

    /** Left, centre and right x of the tab the move starts at and of the one it ends at. */
    void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter,
                      int startXRight, int endXRight);

    /** How far the move has gone, as a time within getDuration(). */
    void setCurrentPlayTime(long currentPlayTime);

    void draw(Canvas canvas);

    long getDuration();
}
