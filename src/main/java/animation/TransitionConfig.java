package animation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means the compiler drops it, so runtime reflection never sees it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface TransitionConfig{
    int value() default 1;
    int duration() default 300;
    float factor() default 0.3F;
}
