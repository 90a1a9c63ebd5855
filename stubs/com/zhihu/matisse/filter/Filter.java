package com.zhihu.matisse.filter;

/**
 * Stand-in for Matisse's Filter (not served): the base of the app's pick filters, with K, the
 * bytes in a kilobyte, for their size limits. The system picker that stands in for Matisse's own
 * grid takes no filters, so nothing asks a filter about an item.
 */
public abstract class Filter {
    public static final int K = 1024;
}
