package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a legacy form kept for compatibility; a newer form replaces it.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({
    ElementType.METHOD, ElementType.CONSTRUCTOR,
})
public @interface LegacyFunction {

    /**
     * The library version since which it is legacy.
     */
    String since();
}
