package app.billing;

import android.os.Build;

public final class Device {
    private Device() {}

    public static final int sdkVersion = Build.VERSION.SDK_INT;
}
