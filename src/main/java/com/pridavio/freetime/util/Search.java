/*
 * Class with no members, so it holds no state and has no behavior.
 */
package com.pridavio.freetime.util;

public class Search {
}
