// Stand-in for Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/** Used only as a type. */
public class Marker {
}
