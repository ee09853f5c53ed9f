package gui.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Every concrete CustomGui carries this on its own class; CustomGui reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrbitCustomUI {
    /**
     * RUNTIME retention is what lets CustomGui read it by reflection.
     */
    String name();
}
