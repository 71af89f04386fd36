// Stand-in for Baidu location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

public class Address {
    public String district;
}
