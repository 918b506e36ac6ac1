package com.velvebex.videoplayer.Activities;

import android.graphics.Typeface;

public class Helper {

    public static String app_name = "HD Video Player";

    public static String share_string = "Hey! Check Out Video Player is an easy and small, but powerful HD Video Player and Movie player for your device, it is an essential application for you....!!!";

    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.videoplayer";

    public static String account_string = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public static Typeface txtface;

    public static String FontStyle = "AVENIRLTSTD-MEDIUM.OTF";

}
