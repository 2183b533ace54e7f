package com.eltaren.hbd.utils;

import com.google.gson.reflect.TypeToken;

/**
 * Empty TypeToken subclass. It declares no type argument of its own.
 */
final class GsonUtil$2 extends TypeToken{
}
