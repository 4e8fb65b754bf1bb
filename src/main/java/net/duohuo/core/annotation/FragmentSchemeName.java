/*
 * Runtime-retained class marker read by reflection; value is compared, ignoring case, with a
 * link's host.
 */
package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fragment 在链接中的名字：scheme://value?k=v 用 FragmentDisplayActivity 显示此 Fragment
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentSchemeName {
    String value();
}
