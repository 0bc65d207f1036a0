package com.d.a;

/**
 * Stand-in for the leak watcher's handle; the app only keeps it.
 */
public class b_2 {
}
