/*
 * Mutable record pairing an input coordinate with its converted coordinate and a success flag.
 */
package com.telvivo.Hurry.Until;

class BaiduLocation {
    public boolean ok;
    public double gpsx;
    public double gpsy;
    public double baidux;
    public double baiduy;

    public BaiduLocation() {
        this.ok = false;
    }
}
