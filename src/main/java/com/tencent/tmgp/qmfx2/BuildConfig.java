package com.tencent.tmgp.qmfx2;

public final class BuildConfig {
}
