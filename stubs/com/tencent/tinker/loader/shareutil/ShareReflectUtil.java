// Stand-in for com.tencent.tinker.loader.shareutil.ShareReflectUtil (Tinker hot-patch library, not served by
// any registry): reflection helpers an application shell uses to reach framework internals.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.lang.reflect.Field;

public final class ShareReflectUtil {
    private ShareReflectUtil() {
    }

    /** The named field of the class or of one of its superclasses, made accessible. */
    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + clazz);
    }

    /** The process's ActivityThread, from activityThread.currentActivityThread(); null when it can't be had. */
    public static Object getActivityThread(Context context, Class<?> activityThread) {
        try {
            return activityThread.getMethod("currentActivityThread").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
