package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks code whose failures are caught and handled, by itself or by the task runner that calls
 * it, instead of reaching its caller unannounced.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({
    ElementType.METHOD, ElementType.TYPE,
})
public @interface ErrorHandled {
}
