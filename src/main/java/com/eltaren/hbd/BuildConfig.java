package com.eltaren.hbd;

public final class BuildConfig {
}
