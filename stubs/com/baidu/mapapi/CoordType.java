package com.baidu.mapapi;

/**
 * Stand-in for Baidu map's CoordType (not served): the coordinate system map positions are given
 * in; BD09LL is Baidu's latitude/longitude.
 */
public enum CoordType {
    BD09LL
}
