// Stand-in for Tencent QQ open SDK (not served by any registry): only the members this app calls.
package com.tencent.connect.auth;

/** Used only as a type: no request is signed with it. */
public class QQToken {
}
