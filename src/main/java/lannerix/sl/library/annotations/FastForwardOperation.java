package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks code that trades readability and exception handling for a more
 * direct result.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.METHOD, ElementType.MODULE, ElementType.TYPE,
})
public @interface FastForwardOperation {

  // This text is the default for any element that passes no value, and it stays readable through
  // reflection at run time.
  String value() default "Sacrifice readings and knowledge of exceptions"
      + " to obtain the certain result more easily";
}
