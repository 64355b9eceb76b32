/*
 * Keeps resource ids as static int fields, grouped in nested classes, and fills them by reflection
 * from the host app's resources in the host's package. Until init runs, every field holds 0. A
 * name the host lacks also leaves 0, because Android's getIdentifier returns 0 when nothing
 * matches. Code that reads these fields therefore has to call init first.
 */
package com.lanvotec.plugin.sns.weixin.res;

import android.content.Context;

import com.lanvotec.util.KTLog;

import java.lang.reflect.Field;

/**
 * Ids of the plug-in's resources in the host app. init resolves each field by its name, with the
 * nested class's name as the resource type.
 */
public class WXRes {

    public static void init(Context context) {
        for (Class<?> type : WXRes.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                try {
                    // setInt with a null target works because every field here is static. An
                    // IllegalAccessException on one field is logged, and the loop goes on with the
                    // rest.
                    field.setInt(null, context.getResources().getIdentifier(field.getName(),
                            type.getSimpleName(), context.getPackageName()));
                } catch (IllegalAccessException e) {
                    KTLog.e("WXRes", "init " + field.getName(), e);
                }
            }
        }
    }

    public static class string {
        public static int plugin_name, plugin_category, plugin_version, region, name_weixin,
                name_weixin_group, target_weixin, target_weixin_group, target_missing, params_missing,
                gender_male, image_type, image_path_type, auth_fail_description, auth_fail_reason,
                image_error_description, image_error_suggestion, wechat_unavailable_description,
                wechat_unavailable_reason, wechat_unavailable_suggestion,
                network_unavailable_description, network_unavailable_reason,
                network_unavailable_suggestion, activity_missing_description, activity_missing_reason,
                activity_missing_suggestion, permission_missing_description, permission_missing_reason,
                permission_missing_suggestion;
    }

    public static class drawable {
        public static int icon_weixin, icon_weixin_group;
    }

    public static class array {
        public static int shareable_targets;
    }

    public static class integer {
        public static int plugin_priority;
    }
}
