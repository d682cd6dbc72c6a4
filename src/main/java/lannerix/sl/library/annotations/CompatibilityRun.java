package lannerix.sl.library.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of the mod object that runs at the mod's start, but only when the named mod is
 * loaded at a version that meets {@link #version()}. Read at run time by SLLCore.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CompatibilityRun {

    /**
     * The mod this method is for.
     */
    String modid();

    /**
     * An operator ({@code >=}, {@code >}, {@code <=}, {@code <} or {@code =}), a space and a maven
     * version, e.g. {@code ">= 1.21.11-5.0.2"}.
     */
    String version();
}
