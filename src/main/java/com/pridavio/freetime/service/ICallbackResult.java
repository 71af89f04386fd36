/*
 * Callback contract with one method, OnBackResult, which receives a result as a plain Object.
 */
package com.pridavio.freetime.service;

public interface ICallbackResult {

    void OnBackResult(Object json);
}
