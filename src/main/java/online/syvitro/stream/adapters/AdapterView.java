/*
 * Names the row layout that AbstractAdapter reads by reflection, which is why it needs RUNTIME
 * retention.
 */
package online.syvitro.stream.adapters;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@interface AdapterView {
    @LayoutRes
    int value();
}
