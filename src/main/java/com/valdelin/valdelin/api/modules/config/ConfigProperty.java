package com.valdelin.valdelin.api.modules.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A module field with this annotation is a setting: it is saved and shown under settingName.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigProperty {
    /**
     * Used both as the label and as the saved name of the setting.
     */
    String settingName();

    /**
     * Settings that name no category fall under DEFAULT.
     */
    OrbitSettingCategory settingCategory() default OrbitSettingCategory.DEFAULT;

    enum OrbitSettingCategory {
        DEFAULT, COLOR
    }
}
