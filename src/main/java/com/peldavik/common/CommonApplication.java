package com.peldavik.common;

import android.app.Application;

public class CommonApplication extends Application {
}
