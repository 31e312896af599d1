/*
 * Declares an empty public class with no fields or methods.
 */
package com.telvivo.Hurry.NetUtil;

public class BusQuery {

}
