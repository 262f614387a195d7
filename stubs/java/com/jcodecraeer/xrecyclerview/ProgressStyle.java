// Stand-in for the XRecyclerView library's ProgressStyle constants (com.jcodecraeer:xrecyclerview), for running here.
package com.jcodecraeer.xrecyclerview;

/** Names for the indicator styles of the refresh header and the load-more footer. */
public class ProgressStyle {
    /** The plain system spinner; the default of both indicators. */
    public static final int SysProgress = -1;
    public static final int Pacman = 25;
}
