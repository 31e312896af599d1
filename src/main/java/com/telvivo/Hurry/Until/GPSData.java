package com.telvivo.Hurry.Until;

public class GPSData {
    public int InfoType;

    public int Latitude;//纬度

    public double High;//高度

    public double Speed;//速度

    public double Direct;//方向

    public String GpsTime;//定位发生时间

    public int Longitude;//经度
}
