/*
 * Annotation holding six int constants from zero to five, kept in class files but not at runtime.
 */
package app.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * int常量注解
 */
@Retention(RetentionPolicy.CLASS)
public @interface ValueLevel {
    int LEVEL_0 = 0;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;
}
