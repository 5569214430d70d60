package com.norvarel.framework.core.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service locator's annotation: the api this class implements, and whether one
 * instance serves every lookup.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface QkServiceDeclare {
    Class<?> api();

    boolean singleton() default false;
}
