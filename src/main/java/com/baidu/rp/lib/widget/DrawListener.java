/*
 * Start and end callbacks for one ScrawlView stroke.
 */
package com.baidu.rp.lib.widget;

/** What ScrawlView tells of a stroke: it began (finger down) and it ended (finger up). */
public interface DrawListener {

    void onScrawlStart();

    void onScrawlFinish();
}
